/*
 * Collects the details for an authentication request in one of two roles: administrator (name,
 * organization code, corporation name, plus licence and stamp images) or personal (name and invite
 * code). onCreate builds a UserAuthHandler, and initParams then reads the role extra, the cached
 * template link, the image-source labels and any locally stored audit, which initView uses to
 * prefill the form. An image pick runs from an upload button through getImage's popup and onClick
 * to the camera or album, then through onActivityResult into ImageProvider, which reports the
 * uploaded URL to onUploadComplate. On submit the fields are checked for the current userFlag and
 * authInfo is passed to the handler, and onAuthCompleted finishes with RESULT_OK on success.
 */
package com.zalrivo.dhscs.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.aframework.view.OnPopUpWindowItemClickListener;
import com.zalrivo.aframework.view.PopupWindows;
import com.zalrivo.dhscs.GlobalData;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.main.BaseActivity;
import com.zalrivo.dhscs.provider.ImageProvider;
import com.zalrivo.dhscs.user.bean.AuditIn;
import com.zalrivo.dhscs.user.bean.AuditOut;
import com.zalrivo.dhscs.user.handler.UserAuthHandler;
import com.zalrivo.dhscs.util.Alert;

import java.util.Arrays;

import net.tsz.afinal.FinalBitmap;

public class UserAuthActivity extends BaseActivity implements UserAuthHandler.UICallback, ImageProvider.UploadListener, OnPopUpWindowItemClickListener {
    public static final String EXTRA_AUTH = "auth";
    public static final String EXTRA_ROLE = "extra_role";
    private TextView btnAdmin;
    private TextView btnUser;
    /**
     * Role constant that picks the submit branch; it starts from the intent extra and is changed
     * by the two role buttons, and a value that is neither USER_ADMIN nor USER_PERSONAL makes
     * submit do nothing.
     */
    private int userFlag;
    private EditText etName;
    private EditText etOrganizeCode, etCoroperation;
    private Button btnSubmit;
    private TextView tvDepartmentId;
    private ImageView ivOrganizeCodeIcon;
    private ImageView ivCertificateIcon;
    private TextView tvTemplate;
    private View layoutAdmin;
    /**
     * Request object built up across the screen; it is not null after initView, and it keeps
     * whatever fields and image URLs were set earlier.
     */
    private AuditIn authInfo;
    private TextView btnUploadCode;
    private TextView btnUploadCertification;
    private Context mContext;
    private PopupWindows pupUpWindows;
    private String[] camera;

    private ImageProvider mImageProvider;
    private UserAuthHandler mHandler;
    private TextView btnLoadTemplate;
    private String auditTemplate;
    private View layoutSelected;
    private View layoutMain;
    public static final int ORANGIZE_FLAG = 0;
    public static final int CERTIFICATION_FLAG = 1;
    /**
     * Set by the upload button pressed most recently and read only when an upload completes, to
     * choose which image slot and which AuditIn field receive the URL.
     */
    private int flag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_auth);
        mContext = this;
        // The handler must exist before initParams, which reads the template link and the stored
        // audit through it.
        mHandler = new UserAuthHandler(mContext, this);
        initParams();
        initView();
        initEvent();
    }

    private void initParams() {
        // A missing extra falls back to the administrator role.
        userFlag = getIntent().getIntExtra(EXTRA_ROLE, GlobalData.UserAuthType.USER_ADMIN);
        auditTemplate = mHandler.getLoaclAuditTemplate();
        camera = mContext.getResources().getStringArray(R.array.get_image);
        authInfo = mHandler.onGetLocalAudit();
    }

    @Override
    protected void initView() {
        setTitle(R.string.title_user_authen);
        layoutSelected = findViewById(R.id.layout_select);
        btnAdmin = (TextView) findViewById(R.id.btn_admin);
        btnUser = (TextView) findViewById(R.id.btn_user);
        etName = (EditText) findViewById(R.id.et_name);
        etOrganizeCode = (EditText) findViewById(R.id.et_organize_code);
        tvDepartmentId = (TextView) findViewById(R.id.tv_department_id);
        etCoroperation = (EditText) findViewById(R.id.et_corporate_name);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        ivOrganizeCodeIcon = (ImageView) findViewById(R.id.iv_code_icon);
        tvTemplate = (TextView) findViewById(R.id.tv_template);
        ivCertificateIcon = (ImageView) findViewById(R.id.iv_certificate_icon);
        tvTemplate.getPaint().setAntiAlias(true);
        tvTemplate.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        layoutAdmin = findViewById(R.id.layout_admin);
        layoutMain = findViewById(R.id.layout_main);
        btnUploadCode = (TextView) findViewById(R.id.btn_upload);
        btnUploadCertification = (TextView) findViewById(R.id.btn_upload2);
        btnLoadTemplate = (TextView) findViewById(R.id.btn_reload);

        // role 1: employee joining with an invite code
        if (userFlag == GlobalData.UserAuthType.USER_PERSONAL) {
            layoutSelected.setVisibility(View.GONE);
            layoutAdmin.setVisibility(View.GONE);
            tvDepartmentId.setText("邀请码");
            userFlag = GlobalData.UserAuthType.USER_PERSONAL;
        } else {
            // Any role other than personal starts on the administrator tab, with the admin layout
            // left at its layout default.
            btnAdmin.setSelected(true);
        }
        // A stored audit turns the screen into a resubmission: its texts are copied in, and each
        // image is shown only when its URL is non-empty.
        if (authInfo != null) {
            btnSubmit.setText("重新认证");
            etName.setText(authInfo.getRealName());
            etOrganizeCode.setText(authInfo.getOrgCode());
            etCoroperation.setText(authInfo.getName());

            //加载图片
            FinalBitmap fb = FinalBitmap.create(mContext);
            if (!TextUtil.isEmpty(authInfo.getLicence())) {
                ivOrganizeCodeIcon.setVisibility(View.VISIBLE);
                fb.display(ivOrganizeCodeIcon, authInfo.getLicence());
            }
            if (!TextUtil.isEmpty(authInfo.getStamp())) {
                ivCertificateIcon.setVisibility(View.VISIBLE);
                fb.display(ivCertificateIcon, authInfo.getStamp());
            }
        } else {
            // With nothing stored, the corporation name comes from GlobalData and a fresh AuditIn
            // is created, so the setters used by submit and onUploadComplate never act on null.
            etCoroperation.setText(GlobalData.corporationName);
            authInfo = new AuditIn();
        }
        super.initView();
    }

    @Override
    protected void initEvent() {
        btnAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvDepartmentId.setText("组织代码");
                // The same field holds the organization code for administrators and the invite
                // code for personal users, so switching roles clears it.
                etOrganizeCode.setText(null);
                userFlag = GlobalData.UserAuthType.USER_ADMIN;
                layoutAdmin.setVisibility(View.VISIBLE);
                btnAdmin.setSelected(true);
                btnUser.setSelected(false);
            }
        });

        btnUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvDepartmentId.setText("邀请码");
                etOrganizeCode.setText(null);
                userFlag = GlobalData.UserAuthType.USER_PERSONAL;
                layoutAdmin.setVisibility(View.GONE);
                btnAdmin.setSelected(false);
                btnUser.setSelected(true);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString();
                String code = etOrganizeCode.getText().toString();
                // Only the first missing field is reported; for example, with both name and code
                // empty only the name message is shown and nothing is sent.
                if (userFlag == GlobalData.UserAuthType.USER_ADMIN) {
                    String CoroperationName = etCoroperation.getText().toString();
                    if (TextUtil.isEmpty(name)) {
                        Alert.showMessage(mContext, "姓名不能为空");
                    } else if (TextUtil.isEmpty(code)) {
                        Alert.showMessage(mContext, "组织代码不能为空");
                    } else if (TextUtil.isEmpty(CoroperationName)) {
                        Alert.showMessage(mContext, "企业名称不能为空");
                    } else {
                        authInfo.setRealName(name);
                        authInfo.setName(CoroperationName);
                        authInfo.setOrgCode(code);
                        authInfo.setRole(userFlag);
                        mHandler.onAuth(authInfo);
                    }
                } else if (userFlag == GlobalData.UserAuthType.USER_PERSONAL) {
                    if (TextUtil.isEmpty(name)) {
                        Alert.showMessage(mContext, "姓名不能为空");
                    } else if (TextUtil.isEmpty(code)) {
                        Alert.showMessage(mContext, "邀请码不能为空");
                    } else {
                        // The personal branch writes the name to both name and realName; fields
                        // set earlier, such as orgCode or image URLs, stay in authInfo.
                        authInfo.setName(name);
                        authInfo.setRealName(name);
                        authInfo.setInviteCode(code);
                        authInfo.setRole(userFlag);
                        mHandler.onAuth(authInfo);
                    }
                }
            }
        });
        btnUploadCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = ORANGIZE_FLAG;
                getImage();
            }
        });
        btnUploadCertification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = CERTIFICATION_FLAG;
                getImage();
            }
        });
        btnLoadTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // auditTemplate is read only once, in initParams. An empty value shows an error
                // instead of being parsed. Otherwise the URI opens in whichever app handles
                // ACTION_VIEW.
                if (TextUtil.isEmpty(auditTemplate)) {
                    Alert.showMessage(mContext, "数据加载出错");
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri templateUrl = Uri.parse(auditTemplate);
                    intent.setData(templateUrl);
                    startActivity(intent);
                }
            }
        });
        super.initEvent();
    }


    /**
     * Creates the ImageProvider once, on first use, and registers this activity as its listener;
     * each call builds a new popup anchored to layoutMain that lists the camera labels, and the
     * choice comes back through onClick(String, int).
     */
    public void getImage() {
        if (mImageProvider == null) {
            mImageProvider = new ImageProvider(this);
            mImageProvider.setListener(this);
        }
        pupUpWindows = new PopupWindows(mContext, layoutMain);
        pupUpWindows.setResourceId(R.layout.pupup_view);
        pupUpWindows.initListView(Arrays.asList(camera));
    }

    @Override
    public void onAuthCompleted(boolean isSuccess, String message) {
        if (!isSuccess) {
            Alert.showMessage(mContext, message);
        } else {
            Alert.showMessage(mContext, "认证提交成功");
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onLoadCompleted(AuditOut result) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mImageProvider != null) {
            switch (requestCode) {
                case GlobalData.RequestCodeCamera.REQUEST_CODE_CAMERA:
                case GlobalData.RequestCodeCamera.REQUEST_CODE_ALBUM:
                case GlobalData.RequestCodeCamera.REQUEST_CODE_CUT:
                    if (mImageProvider != null) {
                        mImageProvider.processResult(requestCode, resultCode, data, mContext);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    public void onUploadComplate(String url) {
        Alert.hideWaiting(mContext);
        FinalBitmap fb = FinalBitmap.create(mContext);
        switch (flag) {
            case ORANGIZE_FLAG:
                ivOrganizeCodeIcon.setVisibility(View.VISIBLE);
                fb.display(ivOrganizeCodeIcon, url);
                authInfo.setLicence(url);
                break;
            case CERTIFICATION_FLAG:
                ivCertificateIcon.setVisibility(View.VISIBLE);
                fb.display(ivCertificateIcon, url);
                authInfo.setStamp(url);
                break;
            default:
                break;

        }
    }

    @Override
    public void onClick(String text, int position) {
        switch (position) {
            case 0:
                mImageProvider.openCamera(this);
                break;
            case 1:
                mImageProvider.openAlbum(this);
                break;
            default:
                break;
        }
    }
}
