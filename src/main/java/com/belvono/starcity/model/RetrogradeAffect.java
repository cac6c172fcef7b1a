/*
 * One retrograde effect: hint and keyword texts, sign, house, planet index and angle.
 */
package com.belvono.starcity.model;

public class RetrogradeAffect {
	// String
	public String Hint;
	public String Keyword;
	// Int
	public int Sign;
	public int House;
	public int PlanetIdx;
	// Float
	public float Angle;
}
