/*
 * Renders the front of a pass hosted by PassDetailActivity. onActivityCreated takes the Pass from
 * the host and, on first creation only, records the display and adds a child PassBarcodeFragment
 * for the pass's barcode. onStart calls updateViews, which hides every field box and then fills
 * the top row, primary, secondary and auxiliary slots from the pass's field lists in order. Each
 * list fills a fixed number of slots: two header, two primary, four secondary and four auxiliary;
 * further entries are not shown. Every value goes through setValue, which reformats text that
 * parses as a date-time.
 */
package de.belnoza.ui.pass.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.belnoza.base.BaseFragment;
import de.belnoza.dagger.BaseComponent;
import de.belnoza.db.pass.Pass;
import de.belnoza.services.passbook.model.PassBarcode;
import de.belnoza.services.passbook.model.PassField;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.profile.ProfileService;
import de.belnoza.belnoza.R;
import de.belnoza.ui.pass.PassDetailActivity;
import de.belnoza.ui.pass.PassType;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import javax.inject.Inject;

import unnamed.Lazy;

public class PassFragment extends BaseFragment {
    /**
     * Set in onActivityCreated and read by every fill method. The fragment lifecycle calls
     * onActivityCreated before onStart, so pass is non-null by the time updateViews runs.
     */
    private Pass pass;

    @BindView
    LinearLayout content;

    /**
     * Container for both header boxes. It becomes visible only when the pass has at least one
     * header field.
     */
    @BindView
    LinearLayout headerFields;

    @BindView
    LinearLayout header1Box;

    @BindView
    TextView header1Value;

    @BindView
    TextView header1Label;

    @BindView
    LinearLayout header2Box;

    @BindView
    TextView header2Value;

    @BindView
    TextView header2Label;

    /**
     * Not touched by setAllViewsVisibilityToGone. fillTopRow sets its visibility directly from
     * whether stripImgTag is present.
     */
    @BindView
    ImageView stripImageView;

    /**
     * Like stripImageView, shown or hidden in fillTopRow depending on footerImgTag.
     */
    @BindView
    ImageView footer;

    /**
     * Used only for event tickets, and holds the pass's logo text.
     */
    @BindView
    TextView title;

    @BindView
    ImageView thumbnail;

    /**
     * Hidden by fillTopRow when the top row ends up showing no text.
     */
    @BindView
    View topDivider;

    /**
     * Each slot is a box with a value view and a label view. The box is shown when a field lands
     * in it, and the value or label inside is hidden when that part of the field is empty.
     */
    @BindView
    LinearLayout prim1Box;

    @BindView
    TextView prim1Value;

    @BindView
    TextView prim1Label;

    @BindView
    LinearLayout prim2Box;

    @BindView
    TextView prim2Value;

    @BindView
    TextView prim2Label;

    @BindView
    LinearLayout sec1Box;

    @BindView
    TextView sec1Value;

    @BindView
    TextView sec1Label;

    @BindView
    LinearLayout sec2Box;

    @BindView
    TextView sec2Value;

    @BindView
    TextView sec2Label;

    @BindView
    LinearLayout sec3Box;

    @BindView
    TextView sec3Value;

    @BindView
    TextView sec3Label;

    @BindView
    LinearLayout sec4Box;

    @BindView
    TextView sec4Value;

    @BindView
    TextView sec4Label;

    @BindView
    LinearLayout aux1Box;

    @BindView
    TextView aux1Value;

    @BindView
    TextView aux1Label;

    @BindView
    LinearLayout aux2Box;

    @BindView
    TextView aux2Value;

    @BindView
    TextView aux2Label;

    @BindView
    LinearLayout aux3Box;

    @BindView
    TextView aux3Value;

    @BindView
    TextView aux3Label;

    @BindView
    LinearLayout aux4Box;

    @BindView
    TextView aux4Value;

    @BindView
    TextView aux4Label;

    @BindView
    LinearLayout aux5Box;

    @BindView
    TextView aux5Value;

    @BindView
    TextView aux5Label;

    /**
     * Hidden by fillAuxFields when the pass has no auxiliary fields.
     */
    @BindView
    View bottomDivider;

    /**
     * Resolved with get() only inside fillTopRow, and only when a strip or footer image tag is
     * set.
     */
    @Inject
    protected Lazy<LogoService> logoService;

    /**
     * Used only on first creation, to record that the card was displayed.
     */
    @Inject
    protected Lazy<ProfileService> profileService;

    @Override
    public void inject(@NonNull BaseComponent component) {
        component.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.pass_fragment, container, false);
        // Views must be bound here, because updateViews in onStart writes to all of them with no
        // null checks.
        ButterKnife.bind(this, view);
        return view;
    }


    // ///////////////////
    // lifecycle callbacks
    // ///////////////////

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Casts the host. This fragment only works inside PassDetailActivity and throws
        // ClassCastException in any other activity.
        pass = ((PassDetailActivity) getActivity()).getPass();

        // Both steps are skipped when state is restored. The display is tracked only once, and the
        // child fragment manager restores the PassBarcodeFragment added earlier by itself, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            profileService.get().trackCardDisplayed(pass.uuid());

            // add the correct barcode fragments if necessary
            FragmentTransaction barcodeTransaction = getChildFragmentManager().beginTransaction();

            PassBarcode passBarcode = pass.barcode();

            // A pass without a barcode gets no child fragment, which leaves fragment_container
            // empty.
            if (passBarcode != null) {
                PassBarcodeFragment fragment = new PassBarcodeFragment();
                // The barcode travels as fragment arguments, which PassBarcodeFragment reads back
                // with PassBarcode.from in its onStart.
                fragment.setArguments(passBarcode.toBundle());
                barcodeTransaction.add(R.id.fragment_container, fragment).commit();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not just on creation, so views restored from saved state are
        // overwritten with the current pass data.
        updateViews();
    }

    // ////////////////
    // view adjustment
    // ////////////////

    private void updateViews() {
        // Must run first. The fill methods only ever switch boxes to VISIBLE, so without this
        // reset a box filled on an earlier start would stay visible.
        setAllViewsVisibilityToGone();
        fillTopRow();
        fillPrimaryFields();
        fillSecondaryFields();
        fillAuxFields();
    }

    private void setAllViewsVisibilityToGone() {
        header1Box.setVisibility(View.GONE);
        headerFields.setVisibility(View.GONE);
        header2Box.setVisibility(View.GONE);
        title.setVisibility(View.GONE);
        thumbnail.setVisibility(View.GONE);
        prim1Box.setVisibility(View.GONE);
        prim2Box.setVisibility(View.GONE);
        sec1Box.setVisibility(View.GONE);
        sec2Box.setVisibility(View.GONE);
        sec3Box.setVisibility(View.GONE);
        sec4Box.setVisibility(View.GONE);
        aux1Box.setVisibility(View.GONE);
        aux2Box.setVisibility(View.GONE);
        aux3Box.setVisibility(View.GONE);
        aux4Box.setVisibility(View.GONE);
        aux5Box.setVisibility(View.GONE);
    }

    private void fillTopRow() {
        // Records whether any text appears in the top row. The strip and footer images do not
        // affect it, so a row with only images still hides topDivider.
        boolean isShown = false;
        // title of event tickets
        if (pass.passType() == PassType.EventTicket) {
            title.setVisibility(View.VISIBLE);
            String logoText = pass.logoText();
            // An empty or null logo text hides the title again and leaves isShown false.
            if (TextUtils.isEmpty(logoText)) {
                title.setVisibility(View.GONE);
            } else {
                isShown = true;
                title.setText(logoText);
                title.setVisibility(View.VISIBLE);
            }
        }

        // Only the first two header fields are used; with three, the third is ignored. This local
        // iterator shadows the headerFields view field, which is why the code below writes this.
        // explicitly.
        Iterator<PassField> headerFields = pass.headerFields().iterator();
        if (headerFields.hasNext()) {
            PassField headerField1 = headerFields.next();
            this.header1Box.setVisibility(View.VISIBLE);
            this.headerFields.setVisibility(View.VISIBLE);
            // Either part of a header field may be missing. The box stays visible while the empty
            // value or label view is hidden, and any non-empty part marks the row as shown.
            if (TextUtils.isEmpty(headerField1.getValue())) {
                this.header1Value.setVisibility(View.GONE);
            } else {
                setValue(this.header1Value, headerField1.getValue());
                isShown = true;
            }

            if (TextUtils.isEmpty(headerField1.getLabel())) {
                this.header1Label.setVisibility(View.GONE);
            } else {
                this.header1Label.setText(headerField1.getLabel());
                isShown = true;
            }

            if (headerFields.hasNext()) {
                PassField headerField2 = headerFields.next();
                this.header2Box.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(headerField2.getValue())) {
                    this.header2Value.setVisibility(View.GONE);
                } else {
                    setValue(this.header2Value, headerField2.getValue());
                    isShown = true;
                }

                if (TextUtils.isEmpty(headerField2.getLabel())) {
                    this.header2Label.setVisibility(View.GONE);
                } else {
                    this.header2Label.setText(headerField2.getLabel());
                    isShown = true;
                }
            }
        }

        if (pass.stripImgTag() != null) {
            stripImageView.setVisibility(View.VISIBLE);
            // The image is looked up in LogoService by the pass's strip image tag, and the result
            // is cast to Bitmap before it is set on the view.
            Bitmap stripImage = (Bitmap) logoService.get().getLogoByTagSingle(pass.stripImgTag()).b().a();
            stripImageView.setImageBitmap(stripImage);
        } else {
            stripImageView.setVisibility(View.GONE);
        }

        if (pass.footerImgTag() != null) {
            footer.setVisibility(View.VISIBLE);
            // Same lookup as for the strip image, using footerImgTag.
            Bitmap footerImage = (Bitmap) logoService.get().getLogoByTagSingle(pass.footerImgTag()).b().a();
            footer.setImageBitmap(footerImage);
        } else {
            footer.setVisibility(View.GONE);
        }

        // Example: a non-event pass with no header fields leaves isShown false and hides the
        // divider. One header field with only a label sets isShown to true and keeps the divider.
        if (!isShown) {
            topDivider.setVisibility(View.GONE);
        }
    }

    private void fillPrimaryFields() {
        // Fills at most two primary slots, in list order.
        Iterator<PassField> primaryFieldsIterator = pass.primaryFields().iterator();
        if (primaryFieldsIterator.hasNext()) {
            PassField passField1 = primaryFieldsIterator.next();
            this.prim1Box.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(passField1.getValue())) {
                this.prim1Value.setVisibility(View.GONE);
            } else {
                setValue(this.prim1Value, passField1.getValue());
            }

            // When a primary field has no label, its key is shown in the label view instead; the
            // label stays hidden only if the key is empty too. Example: a field with key "name"
            // and an empty label shows "name" as its caption.
            if (TextUtils.isEmpty(passField1.getLabel())) {
                this.prim1Label.setVisibility(View.GONE);
                // set label to key if no label set
                if(!TextUtils.isEmpty(passField1.getKey())) {
                    this.prim1Label.setText(passField1.getKey());
                    this.prim1Label.setVisibility(View.VISIBLE);
                }
            } else {
                this.prim1Label.setText(passField1.getLabel());
            }

            if (primaryFieldsIterator.hasNext()) {
                PassField passField2 = primaryFieldsIterator.next();
                this.prim2Box.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(passField2.getValue())) {
                    this.prim2Value.setVisibility(View.GONE);
                } else {
                    setValue(this.prim2Value, passField2.getValue());
                }

                // Same key fallback as for the first primary field.
                if (TextUtils.isEmpty(passField2.getLabel())) {
                    this.prim2Label.setVisibility(View.GONE);
                    // set label to key if no label set
                    if(!TextUtils.isEmpty(passField2.getKey())) {
                        this.prim2Label.setText(passField2.getKey());
                        this.prim2Label.setVisibility(View.VISIBLE);
                    }
                } else {
                    this.prim2Label.setText(passField2.getLabel());
                }
            }
        }
    }

    private void fillSecondaryFields() {
        // Fills up to four secondary slots in list order; with six fields, the last two are not
        // shown. Unlike primary fields, an empty label is simply hidden, with no fallback to the
        // key.
        Iterator<PassField> secondaryFields = pass.secondaryFields().iterator();
        if (secondaryFields.hasNext()) {
            PassField sec1Field = secondaryFields.next();
            this.sec1Box.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(sec1Field.getValue())) {
                this.sec1Value.setVisibility(View.GONE);
            } else {
                setValue(this.sec1Value, sec1Field.getValue());
            }

            if (TextUtils.isEmpty(sec1Field.getLabel())) {
                this.sec1Label.setVisibility(View.GONE);
            } else {
                this.sec1Label.setText(sec1Field.getLabel());
            }

            if (secondaryFields.hasNext()) {
                PassField sec2Field = secondaryFields.next();
                this.sec2Box.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(sec2Field.getValue())) {
                    this.sec2Value.setVisibility(View.GONE);
                } else {
                    setValue(this.sec2Value, sec2Field.getValue());
                }

                if (TextUtils.isEmpty(sec2Field.getLabel())) {
                    this.sec2Label.setVisibility(View.GONE);
                } else {
                    this.sec2Label.setText(sec2Field.getLabel());
                }

                // The third and fourth slots are reached only through the nested checks, so they
                // fill strictly in sequence and a slot is never skipped.
                if (secondaryFields.hasNext()) {
                    PassField sec3Field = secondaryFields.next();
                    this.sec3Box.setVisibility(View.VISIBLE);

                    if (TextUtils.isEmpty(sec3Field.getValue())) {
                        this.sec3Value.setVisibility(View.GONE);
                    } else {
                        setValue(this.sec3Value, sec3Field.getValue());
                    }

                    if (TextUtils.isEmpty(sec3Field.getLabel())) {
                        this.sec3Label.setVisibility(View.GONE);
                    } else {
                        this.sec3Label.setText(sec3Field.getLabel());
                    }

                    if (secondaryFields.hasNext()) {
                        PassField sec4Field = secondaryFields.next();
                        this.sec4Box.setVisibility(View.VISIBLE);

                        if (TextUtils.isEmpty(sec4Field.getValue())) {
                            this.sec4Value.setVisibility(View.GONE);
                        } else {
                            setValue(this.sec4Value, sec4Field.getValue());
                        }

                        if (TextUtils.isEmpty(sec4Field.getLabel())) {
                            this.sec4Label.setVisibility(View.GONE);
                        } else {
                            this.sec4Label.setText(sec4Field.getLabel());
                        }
                    }
                }
            }
        }
    }

    private void fillAuxFields() {
        // Fills up to four auxiliary slots in list order, with the same value and label handling
        // as the secondary fields.
        Iterator<PassField> auxFields = pass.auxiliaryFields().iterator();
        boolean isShown = false;
        if (auxFields.hasNext()) {
            // Set as soon as any auxiliary field exists, even one whose value and label are both
            // empty, so the bottom divider stays in that case.
            isShown = true;
            PassField aux1Field = auxFields.next();
            this.aux1Box.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(aux1Field.getValue())) {
                this.aux1Value.setVisibility(View.GONE);
            } else {
                setValue(this.aux1Value, aux1Field.getValue());
            }

            if (TextUtils.isEmpty(aux1Field.getLabel())) {
                this.aux1Label.setVisibility(View.GONE);
            } else {
                this.aux1Label.setText(aux1Field.getLabel());
            }

            if (auxFields.hasNext()) {
                PassField aux2Field = auxFields.next();
                this.aux2Box.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(aux2Field.getValue())) {
                    this.aux2Value.setVisibility(View.GONE);
                } else {
                    setValue(this.aux2Value, aux2Field.getValue());
                }

                if (TextUtils.isEmpty(aux2Field.getLabel())) {
                    this.aux2Label.setVisibility(View.GONE);
                } else {
                    this.aux2Label.setText(aux2Field.getLabel());
                }

                if (auxFields.hasNext()) {
                    PassField aux3Field = auxFields.next();
                    this.aux3Box.setVisibility(View.VISIBLE);

                    if (TextUtils.isEmpty(aux3Field.getValue())) {
                        this.aux3Value.setVisibility(View.GONE);
                    } else {
                        setValue(this.aux3Value, aux3Field.getValue());
                    }

                    if (TextUtils.isEmpty(aux3Field.getLabel())) {
                        this.aux3Label.setVisibility(View.GONE);
                    } else {
                        this.aux3Label.setText(aux3Field.getLabel());
                    }

                    if (auxFields.hasNext()) {
                        PassField aux4Field = auxFields.next();
                        this.aux4Box.setVisibility(View.VISIBLE);

                        if (TextUtils.isEmpty(aux4Field.getValue())) {
                            this.aux4Value.setVisibility(View.GONE);
                        } else {
                            setValue(this.aux4Value, aux4Field.getValue());
                        }

                        if (TextUtils.isEmpty(aux4Field.getLabel())) {
                            this.aux4Label.setVisibility(View.GONE);
                        } else {
                            this.aux4Label.setText(aux4Field.getLabel());
                        }
                    }
                }
            }
        }
        if (!isShown) {
            this.bottomDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Treats a value as a date-time when its start matches year-month-day, a literal T, then hours
     * and minutes, parsed with the US locale. The whole string need not match, so trailing seconds
     * or an offset are accepted and dropped. A parsed value is rendered in the device's default
     * locale as a full date with a short time. Any other text, such as "Gate 4", fails to parse
     * and is shown unchanged.
     */
    private void setValue(TextView view, String value) {
        // Created on each call, so no formatter state is shared between calls.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US);
        Date date = null;
        try {
            date = formatter.parse(value);
        } catch (ParseException e) {
            // ignore, just keep date null
        }

        // Only a successful parse changes the text. Empty values never reach this method, because
        // callers hide the value view for them instead.
        if (date != null) {
            DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.
                    FULL, DateFormat.SHORT, Locale.getDefault());
            value = dateFormat.format(date);
        }
        view.setText(value);
    }
}
