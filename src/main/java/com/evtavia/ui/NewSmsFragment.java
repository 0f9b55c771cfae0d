/*
 * Shows the header of the new-message screen: a cancel button back to the message list, a field
 * for the recipient, and a button that opens the system contact picker. The Contact comes in
 * through the newInstance argument Bundle and is read in onCreate. The picker is started through
 * the activity, so its result reaches the activity, which can then call showContact to fill the
 * field. getNumber reads what the field holds. Both methods need onCreateView to have bound the
 * views first.
 */
package com.evtavia.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtavia.messageros10style.MainMessScreen;
import com.evtavia.messageros10style.R;
import com.evtavia.model.Contact;
import com.evtavia.utils.SmsUtils;

import java.util.ArrayList;

public class NewSmsFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    private TextView cancelButton;
    private TextView titleView;
    private Typeface boldFont;
    private Typeface regularFont;
    private TextView toLabel;
    private ImageView addPhoneButton;
    private EditText numberField;
    
    private Contact contact;
    private ArrayList colors;
    /**
     * Tags the picker request so the activity's onActivityResult can tell this result apart from
     * others.
     */
    private int requestCode  = 1;

    public static NewSmsFragment newInstance(Contact contact) {
        NewSmsFragment fragment = new NewSmsFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("messageros10style", contact);
        fragment.setArguments(arguments);
        return fragment;
    }

    private void refresh() {

    }

    /**
     * Returns the field's text with surrounding whitespace trimmed. For "  555 " it gives "555",
     * and blank input gives "".
     */
    public String getNumber(){
        String number = numberField.getText().toString().trim();
        if(number.equalsIgnoreCase(""))
            return "";
        return number;
    }

    public void bindViews(View view){
        cancelButton = (TextView) view.findViewById(R.id.tvCancelNew);
        titleView = (TextView)view.findViewById(R.id.tvTitle);
        toLabel = (TextView) view.findViewById(R.id.tvToNumber);
        numberField = (EditText) view.findViewById(R.id.tvNumberSend);
        addPhoneButton = (ImageView) view.findViewById(R.id.btnAddPhone);


        cancelButton.setOnClickListener(this);
        addPhoneButton.setOnClickListener(this);

        boldFont = SmsUtils.loadFont(getActivity(), "ROBOTO-BOLD.TTF");
        regularFont = SmsUtils.loadFont(getActivity(), "ROBOTO.TTF");
        
        cancelButton.setTypeface(regularFont);
        toLabel.setTypeface(regularFont);
        titleView.setTypeface(boldFont);
        numberField.setTypeface(regularFont);

        numberField.setOnTouchListener(this);
    }

    /**
     * Writes the contact's name, not its address, into the field, so a following getNumber returns
     * that name.
     */
    public void showContact(Contact contact) {
        // Concatenating with "" means a null name shows as the text "null".
        numberField.setText("" + contact.getName());
    }

    @Override
    public void onClick(View view) {
        if(view == cancelButton){
            Intent intent = new Intent(getActivity(), MainMessScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);

        }else if(view == addPhoneButton){
            // ACTION_PICK on Contacts.CONTENT_URI lets the user choose one contact from the system
            // contacts list.
            Intent phoneNumberPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            // Calling startActivityForResult on the activity rather than the fragment delivers the
            // result to the activity's onActivityResult, not to this fragment's.
            getActivity().startActivityForResult(phoneNumberPickerIntent, requestCode);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same key as newInstance. A fragment built without newInstance has null
        // arguments and throws here.
        this.contact = getArguments().getParcelable("messageros10style");
        this.colors = SmsUtils.getThemeColors();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater ,ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_top_new_sms, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Makes the field focusable on each touch. Returning false leaves the event to the
        // EditText, so cursor placement and the keyboard still work.
        if( view == numberField){
            numberField.setFocusable(true);
        }
        return false;
    }
}
