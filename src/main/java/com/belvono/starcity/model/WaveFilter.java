/*
 * Filter holding an area name, gender and horoscope, copied from a WaveRequest and adjustable
 * through setters.
 */
package com.belvono.starcity.model;

import com.belvono.starcity.model.request.WaveRequest;

public class WaveFilter {
	private String AreaName;
	private int Gender;
	private int Horoscope = -1;

	/**
	 * Copies all three values from the request, which must be non-null. The request's horoscope
	 * replaces the field's -1 initializer.
	 */
	public WaveFilter(WaveRequest request) {
		this.AreaName = request.getAreaName();
		this.Gender = request.getGender();
		this.Horoscope = request.getHoroscope();
	}

	public String getAreaName() {
		return AreaName;
	}

	public void setAreaName(String areaName) {
		AreaName = areaName;
	}

	public int getGender() {
		return Gender;
	}

	public void setGender(int gender) {
		Gender = gender;
	}

	public int getHoroscope() {
		return Horoscope;
	}

	public void setHoroscope(int horoscope) {
		Horoscope = horoscope;
	}
}
