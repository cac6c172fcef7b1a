/*
 * Response payload for one planet's retrograde, held in public fields: sign, strength, phase dates
 * as strings, hint texts, dialogs, and separate ascendant and sun effects.
 */
package com.belvono.starcity.model;

import com.belvono.starcity.model.response.ServerResponse;

import java.util.List;

public class PlanetRetrograde extends ServerResponse {
	// int
	public int Sign;
	// float
	public float AffectStrength;
	// String
	public String Key;
	public String PlanetStatus;
	public String RetrogradeStart;
	public String ForShadeStart;
	public String RetrogradeEnd;
	public String TodayHint;
	public String SignPosition;
	// list
	public List<String> Dialogs;
	// boolean
	public boolean InProgress;
	// struct
	public RetrogradeAffect AscAffect;
	public RetrogradeAffect SunAffect;
}
