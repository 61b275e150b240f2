/*
 * Renders sign-up cards in a RecyclerView through the Renderer contract. onCreateViewHolder
 * inflates the card layout. onBindViewHolder fills the logo and store name, attaches the button
 * and dismiss click handlers, and makes the card span the full width in a staggered grid. Both
 * click handlers send the card's signup id to one shared listener, which addListener must set
 * before any click.
 */
package de.belnoza.ui.parts.recycler_view.renderers.sign_up;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.signup.SignUp;
import de.belnoza.ui.parts.recycler_view.Renderer;

public class SignUpRenderer implements Renderer<SignUpRenderer.SignUpViewHolder, SignUp> {

    /**
     * Only one listener is kept. It stays null until addListener is called, so a click before then
     * throws a NullPointerException.
     */
    private SignUpListener listener;

    public interface SignUpListener {
        void onSignUpButtonClicked(@NonNull String signupId);
        void onDismissSignup(@NonNull String signupId);
    }

    /**
     * A second call replaces the earlier listener instead of adding to it.
     */
    public void addListener(SignUpListener listener) {
        this.listener = listener;
    }

    @Override
    public Class<SignUp> getSupportedType() {
        return SignUp.class;
    }

    @Override
    public boolean hasSameContent(SignUp left, SignUp right) {
        // Content equality is the same as identity here, so a changed store name or logo with the
        // same signup id is not treated as a change.
        return isSameResource(left, right);
    }

    @Override
    public boolean isSameResource(SignUp left, SignUp right) {
        return left.getSignUpConfig().getSignupId().equals(right.getSignUpConfig().getSignupId());
    }

    @Override
    public void onBindViewHolder(SignUpViewHolder viewHolder, SignUp model) {
        viewHolder.bindModel(model);
        // The full-span cast is only applied in a staggered grid; under any other layout manager
        // the params are left alone.
        if (viewHolder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams()).setFullSpan(true);
        }
    }

    @Override
    public SignUpViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.rv_sign_up, viewGroup, false);
        SignUpViewHolder result = new SignUpViewHolder(view);
        return result;
    }

    class SignUpViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView name;
        AppCompatButton button;
        ImageView dismiss;

        SignUpViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * New click listeners are created on every bind, each capturing this card's model, so a
         * recycled holder reports the id of the card it now shows.
         */
        public void bindModel(final SignUp signUp) {
            imageView.setImageDrawable(signUp.getFittedDrawable());
            name.setText(signUp.getStore().getName());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is read when the button is clicked, from the captured model.
                    String signupId = signUp.getSignUpConfig().getSignupId();
                    SignUpRenderer.this.listener.onSignUpButtonClicked(signupId);
                }
            });
            dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String signupId = signUp.getSignUpConfig().getSignupId();
                    SignUpRenderer.this.listener.onDismissSignup(signupId);
                }
            });
        }
    }
}
