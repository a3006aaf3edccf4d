package app.login.listener;

import j.b.d.d_2;

public class RemainingSecondsMapper implements d_2 {
	public RemainingSecondsMapper(ResetPasswordDialogFragment reset){
	}

	/**
	 * Turns ticks 0..60 into 60..0 remaining seconds, e.g. tick 15 becomes 45.
	 */
	@Override
	public Object apply(Object sequenceNumber) throws Exception {
		return 60L - (Long) sequenceNumber;
	}
}
