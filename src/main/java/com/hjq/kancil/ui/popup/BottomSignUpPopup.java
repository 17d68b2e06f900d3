/*
 * Collects sign-up details in a bottom sheet: name and age are typed in, while gender and student
 * status are picked from two-option rows. Each pick recolours its row and stores a short code.
 * Confirm checks all four fields and, when they are complete, fills a SignUpEntity and passes it
 * to the callback.
 */
package com.hjq.kancil.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.kancil.R;
import com.hjq.kancil.entity.SignUpEntity;

/**
 * Bottom sheet asking for name, gender, age and whether the user is a student. Confirm hands a
 * complete SignUpEntity to the callback; the caller closes the popup.
 */
public class BottomSignUpPopup {
    private final Dialog dialog;
    private final EditText etName;
    private final EditText etAge;
    private final TextView[] sexViews;
    private final TextView[] studentViews;
    /**
     * null until a gender option is tapped, then "M" or "F".
     */
    private String sex;
    /**
     * null until a student option is tapped, then "1" for student or "2" for not a student.
     */
    private String student;
    private Observer<SignUpEntity> callback;

    public BottomSignUpPopup(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.popup_bottom_sign_up, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // A transparent window background lets the layout's own background show instead of the
        // dialog's default frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etName = view.findViewById(R.id.et_name);
        etAge = view.findViewById(R.id.et_age);
        sexViews = new TextView[]{view.findViewById(R.id.tv_boy), view.findViewById(R.id.tv_girl)};
        studentViews = new TextView[]{view.findViewById(R.id.tv_student), view.findViewById(R.id.tv_not_student)};
        // Both rows have exactly two options, so one loop wires index i of each; i is copied to a
        // final local for the lambdas.
        for (int i = 0; i < 2; i++) {
            final int index = i;
            sexViews[i].setOnClickListener(v -> sex = choose(sexViews, index, "M", "F"));
            studentViews[i].setOnClickListener(v -> student = choose(studentViews, index, "1", "2"));
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> confirm());
    }

    /** Marks the chosen option and returns its code. */
    private String choose(TextView[] options, int index, String... codes) {
        // Colours the option at index green and the others grey; codes must be at least as long as
        // options, e.g. index 1 with "M", "F" returns "F".
        for (int i = 0; i < options.length; i++) {
            options[i].setTextColor(ContextCompat.getColor(options[i].getContext(), i == index ? R.color.common_00D19B : R.color.common_828387));
        }
        return codes[index];
    }

    private void confirm() {
        String name = etName.getText().toString().trim();
        String age = etAge.getText().toString().trim();
        // Age must be one to three digits, so "25" passes while "", "1000" or "2a" fail; a blank
        // name or an untapped row also fails.
        if (TextUtils.isEmpty(name) || sex == null || student == null || !age.matches("\\d{1,3}")) {
            ToastUtils.showShort("请完善报名信息");
            return;
        }
        SignUpEntity entity = new SignUpEntity();
        entity.setName(name);
        entity.setSex(sex);
        entity.setAge(age);
        entity.setStudent(student);
        // The fields stay filled and the sheet stays open; the callback decides whether to
        // dismiss.
        callback.onChanged(entity);
    }

    public BottomSignUpPopup setCallback(Observer<SignUpEntity> callback) {
        this.callback = callback;
        return this;
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
