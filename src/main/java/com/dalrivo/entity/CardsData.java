/*
 * Plain holder for one card's data: an id and name, two image strings, a color, a maximum level,
 * hp, three per-attribute maximum values and an appeal text. It has no logic. Each field is read
 * and written only through its matching getter and setter.
 */
package com.dalrivo.entity;

public class CardsData {
	/**
	 * Number fields start at 0 and text fields at null, so a getter called before its setter
	 * returns that default. No setter checks ranges or nulls.
	 */
	private int id = 0;
	private String name = null;
	private String imgBase = null;
	private String imgPro = null;
	private String color = null;
	private int maxLevel = 0;
	private int hp = 0;
	/**
	 * The three Max values are separate fields. The class keeps no link between them, or to
	 * maxLevel or hp, so callers must keep them consistent.
	 */
	private int smileMax = 0;
	private int pureMax = 0;
	private int coolMax = 0;
	private String appeal = null;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getImgBase() {
		return imgBase;
	}
	public void setImgBase(String imgBase) {
		this.imgBase = imgBase;
	}
	public String getImgPro() {
		return imgPro;
	}
	public void setImgPro(String imgPro) {
		this.imgPro = imgPro;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public int getMaxLevel() {
		return maxLevel;
	}
	public void setMaxLevel(int maxLevel) {
		this.maxLevel = maxLevel;
	}
	public int getHp() {
		return hp;
	}
	public void setHp(int hp) {
		this.hp = hp;
	}
	public int getSmileMax() {
		return smileMax;
	}
	public void setSmileMax(int smileMax) {
		this.smileMax = smileMax;
	}
	public int getPureMax() {
		return pureMax;
	}
	public void setPureMax(int pureMax) {
		this.pureMax = pureMax;
	}
	public int getCoolMax() {
		return coolMax;
	}
	public void setCoolMax(int coolMax) {
		this.coolMax = coolMax;
	}
	public String getAppeal() {
		return appeal;
	}
	public void setAppeal(String appeal) {
		this.appeal = appeal;
	}
}
