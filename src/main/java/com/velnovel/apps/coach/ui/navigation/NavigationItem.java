/*
 * Holds two int values, a text and a drawable reference, each readable and replaceable through its
 * own getter and setter.
 */
package com.velnovel.apps.coach.ui.navigation;

public class NavigationItem {

	private int resText;
	private int resDrawable;

	
	/**
	 * Stores both values as given, with no check, so any int is accepted.
	 */
	public NavigationItem(int text, int drawable) {
		resText = text;
		resDrawable = drawable;
	}
	
	public int getText() {
		return resText;
	}
	
	
	public void setText(int t) {
		this.resText = t;
	}
	
	
	public int getResourceDrawable() {
		return resDrawable;
	}
	
	
	public void setResourceDrawable(int d) {
		this.resDrawable = d;
	}
}
