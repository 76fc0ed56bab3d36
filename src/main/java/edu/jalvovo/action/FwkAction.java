/*
 * Names the broadcast action on which captured context results are sent.
 */
package edu.jalvovo.action;

public class FwkAction {

	public static String RECEIVER_REPONSE = "RECEIVER_RESPONSE";
}
