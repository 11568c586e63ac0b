/*
 * Declares an empty utility class with no fields or methods.
 */
package com.melrolio.kingdom.util;

public class FeedbackUtils {

}
