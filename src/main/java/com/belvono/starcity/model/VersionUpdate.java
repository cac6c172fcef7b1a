/*
 * Version check result holding a suggestion code and its text.
 */
package com.belvono.starcity.model;

public class VersionUpdate {
	public String Version;
	public String UpdateSuggest;
	public String SuggestText;
	public String Platform;

	/**
	 * Only "N", "OH" and "OL" give true. UpdateSuggest must be non-null, since a switch on a null
	 * string throws.
	 */
	public boolean isNeedUpdate() {
		boolean needUpdate = false;
		switch (UpdateSuggest) {
			case "N":
			case "OH":
			case "OL":
				needUpdate = true;
				break;
			case "L":
			case "N/A":
			default:
				break;
		}
		return needUpdate;
	}
}
