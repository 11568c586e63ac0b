package com.welvaRen.api;

/**
 * 对外提供的微博收听的类: the accounts that the blog-listen option follows.
 */
public class AJMicroblogService {
	public static long[] uimArray = new long[0];
}
