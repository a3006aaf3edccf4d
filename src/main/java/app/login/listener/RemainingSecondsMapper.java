/*
 * Maps a timer tick index to seconds left out of 60: tick 0 gives 60 and tick 60 gives 0; the
 * input must be a Long.
 */
package app.login.listener;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.reactivex.functions.Function;

public class RemainingSecondsMapper implements Function {
	public RemainingSecondsMapper(BottomSheetDialogFragment reset){
	}

	@Override
	public Object apply(Object sequenceNumber) throws Exception {
		return 60L - (Long) sequenceNumber;
	}
}
