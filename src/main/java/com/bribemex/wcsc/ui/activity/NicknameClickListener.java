/*
 * Opens a dialog whose single-line input is prefilled with the nickname read from the profile's
 * tv_nickname view. On confirm, a blank trimmed value shows a toast, an unchanged one does
 * nothing, and only a changed one is passed to saveNickname.
 */
package com.bribemex.wcsc.ui.activity;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bribemex.wcsc.R;

import unnamed.AndroidExtensionsKt;

/**
 * The nickname row of the profile screen: an input with the current nickname; confirming a new
 * one saves it (see {@link UserDetailActivity#saveNickname(String)}).
 */
final class NicknameClickListener implements View.OnClickListener {

    private final UserDetailActivity activity;

    NicknameClickListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final CharSequence oldNickname = ((TextView) activity.findViewById(R.id.tv_nickname)).getText();
        final EditText input = new EditText(activity);
        input.setSingleLine(true);
        input.setHint("请输入昵称");
        input.setText(oldNickname);
        // Puts the cursor after the existing nickname, so typing appends to it.
        input.setSelection(input.getText().length());
        new AlertDialog.Builder(activity)
                .setTitle("修改昵称")
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    String nickname = input.getText().toString().trim();
                    if (TextUtils.isEmpty(nickname)) {
                        AndroidExtensionsKt.showToast(activity, "昵称不能为空", Toast.LENGTH_SHORT);
                    } else if (!TextUtils.equals(nickname, oldNickname)) {
                        activity.saveNickname(nickname);
                    }
                })
                .show();
    }
}
