/*
 * Bottom sheet that lets the user choose the camera, the gallery or cancel when changing the
 * avatar. ShowAvatarSheetTask creates it with a SheetListenerAdapter, through which a click
 * reaches the AvatarPicker. A choice first requests runtime permissions against the picker's
 * activity and, once they are granted, calls the picker's openCamera or openAlbum. The sheet is
 * kept fully expanded and cannot be hidden, and it dismisses itself right after a choice while the
 * permission callbacks keep running on the picker.
 */
package avatar.upload;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.module_user.R;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import permission.dialog.PermissionRequester;
import app.album.video.utils.StorageUtils;
import com.yanzhenjie.permission.AndPermission;
import app.util.ToastUtils;

/**
 * 底部弹窗，选择相机或选择图库
 */
public class AvatarSheetDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    public interface SheetListener {
    }

    /**
     * Must be a SheetListenerAdapter, because onClick casts it to reach the picker. The
     * no-argument constructor leaves it null, and then the camera and gallery choices only dismiss
     * the sheet.
     */
    public SheetListener listener;

    public AvatarSheetDialog() {
    }

    public AvatarSheetDialog(SheetListener listener) {
        this.listener = listener;
    }

    /**
     * Adds the fragment by hand with no container view, so it appears only as its dialog; the
     * committed transaction runs later on the main thread, not at once.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();  //begin a fragment transaction
        ft.add(this, tag);  //add the fragment without a container view
        ft.commit();   //commits the transaction
    }

    /**
     * 创建原生dialog底部弹窗
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Opens the sheet in a custom style; its behavior skips the collapsed state, starts
        // expanded and cannot be hidden, and SheetStateCallback snaps it back to expanded after
        // any state change.
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(),
                R.style.BottomSheetDialogWithInputStyle);
        BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();

        if (behavior != null) {
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setHideable(false);
            behavior.addBottomSheetCallback(new SheetStateCallback(this, behavior));
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_avatar_sheet_dialog,container,false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Each option's icon and label share this one click handler, which tells them apart by
        // view id.
        view.findViewById(R.id.v_icon_camera).setOnClickListener(this);
        view.findViewById(R.id.tv_camera).setOnClickListener(this);
        view.findViewById(R.id.v_icon_gallery).setOnClickListener(this);
        view.findViewById(R.id.tv_gallery).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        // Skips the base onStart, which is where the dialog gets shown, once the fragment is
        // detached.
        if (!isDetached())
            super.onStart();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (R.id.v_icon_camera == v.getId() || R.id.tv_camera == v.getId()) {
            if (listener != null) {
                // Casts the listener to reach the picker; any other SheetListener type would fail
                // here.
                AvatarPicker picker = (((SheetListenerAdapter) listener).task.picker);
                if (picker.activity != null) {
                    // The camera also needs storage because the photo is written to a file in the
                    // image directory; without an available SD card only a warning is shown.
                    if (StorageUtils.isSdCardAvailable()) {  //检查sd卡是否存在
                        try {
                            AndPermission.with(picker.activity)
                                    .runtime()
                                    .permission(Manifest.permission.CAMERA,
                                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .rationale(new PermissionRequester())
                                    .onGranted(picker::openCamera)
                                    .onDenied(picker::onPermissionDeniedWithHint)
                                    .start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showWarningToast(picker.activity, "请确保您的手机内存卡已插入");
                    }
                }
            }
            // Dismissed at once; the permission request is bound to the picker's activity and
            // methods, so its result still arrives after the sheet is gone.
            dismiss();
        } else if (R.id.v_icon_gallery == v.getId() || R.id.tv_gallery == v.getId()) {
            if (listener != null) {
                AvatarPicker picker =
                        (((SheetListenerAdapter) listener).task.picker);
                if (picker.activity != null) {
                    try {
                        AndPermission.with(picker.activity)
                                .runtime()
                                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .rationale(new PermissionRequester())
                                .onGranted(picker::openAlbum)
                                .onDenied(picker::onPermissionDenied)
                                .start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            dismiss();
        } else if (R.id.tv_cancel == v.getId()) {
            dismiss();
        }
        // Every click, including one whose id matches no option, is reported to the analytics
        // click tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
