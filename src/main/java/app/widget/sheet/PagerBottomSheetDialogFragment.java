package app.widget.sheet;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet dialog holding a ViewPager; subclasses take the sheet's behaviour as
 * ViewPagerBottomSheetBehavior (biz.laenger.android.vpbs) so the current page scrolls inside it.
 */
public class PagerBottomSheetDialogFragment extends BottomSheetDialogFragment {
}
