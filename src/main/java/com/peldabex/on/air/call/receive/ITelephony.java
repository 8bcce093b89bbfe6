/*
 * Declares call controls: ending a call, answering a ringing call and silencing the ringer.
 */
package com.peldabex.on.air.call.receive;

public interface ITelephony {

	  boolean endCall(); 
	  void answerRingingCall();
	  void silenceRinger();
}
