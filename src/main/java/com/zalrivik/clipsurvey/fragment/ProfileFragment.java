/*
 * The profile page of HomeActivity (pager position 3): shows the signed-in user's picture and name
 * from the session. Tapping the picture picks an image, which is copied into the cache dir; the
 * update button sends the name and that file through postUpdateProfile, and on success stores the
 * returned picture path under "PROFILEIMG" and the name under "name", then reloads this page's
 * picture and HomeActivity's title-bar avatar. The settings row opens SettingsActivity.
 * HomeActivity.onResume calls updateProfilePic while this page is showing.
 */
package com.zalrivik.clipsurvey.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalrivik.clipsurvey.AppConstants;
import com.zalrivik.clipsurvey.R;
import com.zalrivik.clipsurvey.SettingsActivity;
import com.zalrivik.clipsurvey.model.POSTUpdateProfile;
import com.zalrivik.clipsurvey.network.ApiClient;
import com.zalrivik.clipsurvey.network.ApiInterface;
import com.zalrivik.clipsurvey.utils.CustomProgressDialog;
import com.zalrivik.clipsurvey.utils.SessionHandler;
import com.zalrivik.clipsurvey.utils.Utils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ProfileFragment extends Fragment {

    private static final int PICK_IMAGE = 1;

    ViewPager viewPager;
    ImageView ivProfilePic;
    EditText etName;
    CustomProgressDialog customProgressDialog;
    /**
     * The picked picture, copied into the cache dir; null until one is picked, and then no file
     * part is sent.
     */
    File imageFile;

    public ProfileFragment() {
        // Required empty public constructor
    }

    public ProfileFragment(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // The page's container is the pager itself; a fragment the system restores after the
        // activity is recreated is built without it.
        viewPager = (ViewPager) container;
        ivProfilePic = view.findViewById(R.id.iv_profile_pic);
        etName = view.findViewById(R.id.et_name);
        customProgressDialog = new CustomProgressDialog(getActivity());

        etName.setText(SessionHandler.getInstance().get(getActivity(), AppConstants.NAME));
        updateProfilePic();

        ivProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });

        view.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postUpdateProfile();
            }
        });

        view.findViewById(R.id.tv_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SettingsActivity.class));
            }
        });
        return view;
    }

    /**
     * Loads the stored picture the same way HomeActivity.onResume loads the title-bar avatar.
     */
    public void updateProfilePic() {
        loadProfilePic(ivProfilePic);
    }

    private void loadProfilePic(ImageView imageView) {
        Picasso.with(getActivity()).load(SessionHandler.getInstance().get(getActivity(), AppConstants.Base_URL)
                + SessionHandler.getInstance().get(getActivity(), AppConstants.PROFILEIMG)).placeholder(
                R.drawable.ic_user).error(R.drawable.ic_user).into(imageView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // The picked content is copied into a file, so it can be sent as a file part.
            imageFile = new File(getActivity().getCacheDir(), "profile_image.jpg");
            try {
                InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(imageFile);
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();
                out.close();
                Picasso.with(getActivity()).load(data.getData()).into(ivProfilePic);
            } catch (IOException e) {
                e.printStackTrace();
                imageFile = null;
            }
        }
    }

    public void postUpdateProfile() {
        if (Utils.isConnected(getActivity())) {
            customProgressDialog.showDialog();
            final String name = etName.getText().toString();
            RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), SessionHandler.getInstance().get(getActivity(), AppConstants.UserID));
            RequestBody rName = RequestBody.create(MediaType.parse("text/plain"), name);
            // Retrofit leaves a null part out of the request, so a name-only change sends no file.
            MultipartBody.Part body = null;
            if (imageFile != null) {
                body = MultipartBody.Part.createFormData("profile_image", imageFile.getName(),
                        RequestBody.create(MediaType.parse("image/*"), imageFile));
            }
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            apiInterface.postUpdateProfile(userId, rName, body).enqueue(new Callback<POSTUpdateProfile>() {
                @Override
                public void onResponse(@NonNull Call<POSTUpdateProfile> call, @NonNull Response<POSTUpdateProfile> response) {
                    customProgressDialog.dismiss();
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    if (response.body().getMeta().equals(AppConstants.SUCCESSMETA)) {
                        SessionHandler.getInstance().save(getActivity(), AppConstants.PROFILEIMG, response.body().getData().getProfile_image());
                        SessionHandler.getInstance().save(getActivity(), AppConstants.NAME, name);
                        imageFile = null;
                        updateProfilePic();
                        // The title-bar avatar of HomeActivity follows right away.
                        loadProfilePic(getActivity().findViewById(R.id.iv_profile_img));
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Utils.showAlertDialog(getActivity(), response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(@NonNull Call<POSTUpdateProfile> call, @NonNull Throwable t) {
                    customProgressDialog.dismiss();
                    Utils.showAlertDialog(getActivity(), getString(R.string.err_server));
                }
            });
        } else {
            Utils.showAlertDialog(getActivity(), getString(R.string.err_no_internet));
        }
    }
}
