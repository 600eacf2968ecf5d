/*
 * Holds four public int constants and no behavior.
 */
package com.airbnb.lottie.animation.keyframe.EvY.izixzitkfeoxokfdhzzkinz;

public final class rwujpvsaaubwrwwqavyppajqjbubj {
	/**
	 * As compile-time constants these get inlined into callers, so changing one requires
	 * recompiling them.
	 */
	public static final int DKTWJCOKHC = -967001975;
	public static final int TIJWWSHVLX = -741875832;
	public static final int WAGIHGEEGV = 793184665;
	public static final int ZIMABYVXTA = 858230856;
}
