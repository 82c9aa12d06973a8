/*
 * Shows the signed-in user's profile and offers logout and account deletion. onCreateView reads
 * the user's id, name, email and photo path from AppController, loads the photo with Glide and
 * fills the text views. Deletion passes two confirmation dialogs before a ProfileRequest POSTs
 * userId; DeleteAccountListener and UserCoinErrorListener handle the reply and hide progressWheel
 * on failure. Logout only clears the USER_LOGIN preferences and sends no request. D() wires the
 * menu and search buttons and relies on fields set in onCreateView.
 */
package app.brametia.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.syrevik.brametia.R;
import com.syrevik.brametia.activities.MainActivity;
import com.syrevik.brametia.activities.OneSplashActivity;
import com.syrevik.brametia.activities.SearchActivity;
import com.syrevik.brametia.utils.AppController;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.syrevik.brametia.utils.AppUtils;

import app.ui.content.ApiUrls;

public class ProfileFragment extends Fragment {
    public RelativeLayout profileLayout;
    public ImageView menuButton;
    public MainActivity activity;

    public TextView titleView;

    public ImageView searchButton;

    /**
     * Filled in onCreateView; ProfileRequest.getParams reads userId when the delete request is
     * sent, so it must be set by then.
     */
    public String userId;
    public String firstName;
    public String lastName;
    public String email;
    public String photoUrl;

    public ImageView profilePhotoView;

    /**
     * Made visible only when the delete request is sent; the reply listeners hide it again.
     */
    public ProgressWheel progressWheel;

    public ProfileFragment() {
        new ContentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        g().setTitle(R.string.txt_my_profile);

        //initialize progress wheel
        progressWheel = rootView.findViewById(R.id.profile_progress_wheel);

        profileLayout = rootView.findViewById(R.id.userProfileRelativeLayout);

        // Only warns when offline; the profile is still filled from stored values. The retry
        // action pops the support fragment back stack.
        if (!AppUtils.isNetworkAvailable(g())) {
            Snackbar snackbar = Snackbar.a(profileLayout, R.string.txt_no_internet, Snackbar.LENGTH_LONG);
            snackbar.a(R.string.txt_retry, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    g().getSupportFragmentManager().popBackStack();
                }
            });
            snackbar.c(r().getColor(R.color.colorYellow));
            snackbar.h();
        }

        activity = (MainActivity) g();
        CardView searchBarLayout = rootView.findViewById(R.id.search_bar);
        menuButton = rootView.findViewById(R.id.bt_menu);
        titleView = rootView.findViewById(R.id.page_title_tv);
        titleView.setTypeface(ResourcesCompat.getFont(k(), R.font.amazon));
        titleView.setText(R.string.nav_my_profile);
        searchButton = rootView.findViewById(R.id.search_iv);

        //get data on login
        userId = ((AppController) g().getApplication()).getLoginUserId();
        firstName = ((AppController) g().getApplication()).getFirstName();
        lastName = ((AppController) g().getApplication()).getLastName();
        email = ((AppController) g().getApplication()).getEmail();
        ((AppController) g().getApplication()).getBestCoin();
        photoUrl = ((AppController) g().getApplication()).getPhotoUrl();

        profilePhotoView = (ImageView) rootView.findViewById(R.id.user_profile_photo);

        // The photo URL is USER_PHOTO_URL followed by the stored path. The image is center-cropped
        // and then given corners with a 115 px radius, pre_loading shows until it arrives, and
        // DiskCacheStrategy.ALL caches both the fetched data and the transformed result.
        Glide.with(g())
                .load(ApiUrls.USER_PHOTO_URL + photoUrl)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(115))
                        .placeholder(R.drawable.pre_loading)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).lock())
                .into(profilePhotoView);

        TextView userProfileUserName = (TextView) rootView.findViewById(R.id.tv_user_profile_fullname);
        // Plain concatenation, so a null part prints as the text null: Ann and null give "Ann
        // null".
        userProfileUserName.setText(firstName +" "+lastName);

        TextView userProfileUserEmail = (TextView) rootView.findViewById(R.id.tv_user_profile_email);
        userProfileUserEmail.setText(email);

        ConstraintLayout deleteAccount = rootView.findViewById(R.id.constraintlayoutDelete);
        // Deletion needs two confirmations. The first dialog's delete button opens a second
        // dialog, and only that dialog's yes button sends the request; either cancel button just
        // cancels its own dialog.
        deleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                b.b.k.m.a_2 builder = new b.b.k.m.a_2(g());
                builder.a.f = r().getString(R.string.txt_delete_account);
                AlertController.b_2 params = builder.a;
                params.h = r().getString(R.string.txt_deleting_your_account_will_delete_all_your_data);
                params.r = false;
                builder.b(r().getString(R.string.txt_delete),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                b.b.k.m.a_2 yesno = new b.b.k.m.a_2(g());
                                yesno.a.f = r().getString(R.string.txt_confirm_deletion);
                                AlertController.b_2 yesnoParams = yesno.a;
                                yesnoParams.h = r().getString(R.string.txt_are_sure_you_want_to_delete);
                                yesnoParams.r = false;
                                yesno.b(r().getString(R.string.txt_yes_delete),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(final DialogInterface dialog, int id) {

                                                // Shown before queueing so the wheel covers the
                                                // wait.
                                                progressWheel.setVisibility(View.VISIBLE);

                                                String url = ApiUrls.DELETE_ACCOUNT_URL + "?api_key=" + "QWERTY";
                                                // A POST with api_key in the query string; the body
                                                // comes from ProfileRequest.getParams, which reads
                                                // userId at send time.
                                                Request<?> request = new ProfileRequest(ProfileFragment.this, Request.Method.POST, url,
                                                        new DeleteAccountListener(ProfileFragment.this),
                                                        new UserCoinErrorListener(ProfileFragment.this));

                                                int socketTimeout = 10000;
                                                // 10000 ms, 3 retries, backoff 1.0: each retry
                                                // doubles the timeout, so the attempts wait 10, 20,
                                                // 40 and 80 s before UserCoinErrorListener is
                                                // called.
                                                DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 3, 1.0F);
                                                request.setRetryPolicy(policy);

                                                // Add the request to the RequestQueue through the singleton class.
                                                AppController.getInstance().addToRequestQueue(request);
                                            }
                                        });
                                yesno.a(r().getString(R.string.txt_cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });

                                yesno.a().show();
                            }
                        });
                builder.a(r().getString(R.string.txt_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                builder.a().show();
            }
        });

        // Logout is local only: it clears USER_LOGIN with a synchronous commit, shows a toast,
        // builds an Intent for OneSplashActivity, passes it to a, and finishes the host.
        ConstraintLayout logout = rootView.findViewById(R.id.constraintlayoutLogout);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                g().getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE).edit().clear().commit();
                Toast.makeText(k(), R.string.txt_logout_successfully,
                        Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(k(), OneSplashActivity.class);
                a(intent);
                g().finish();
            }
        });

        return rootView;
    }

    /**
     * Click listeners are attached here, not in onCreateView; menuButton, searchButton and
     * activity are assigned there, so it must have run first.
     */
    @Override
    public void D() {
        E = true;
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.openMenu();
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent searchIntent = new Intent(g(), SearchActivity.class);
                g().startActivity(searchIntent);
            }
        });
    }
}
