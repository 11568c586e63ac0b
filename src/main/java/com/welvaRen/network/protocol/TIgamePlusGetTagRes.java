package com.welvaRen.network.protocol;

/** A tag's games: the same fields as the list of all games. */
public class TIgamePlusGetTagRes extends TIgamePlusGetAllAppRes {
	private static final long serialVersionUID = 1L;
}
