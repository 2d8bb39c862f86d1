/*
 * Requests runtime permissions for an Activity and notifies the view with requestSuccess once all
 * are granted. requestPermissions checks the current state, then asks the system directly, asks
 * again when a rationale should be shown, or falls back to a dialog pointing the user to settings.
 * The host Activity has to forward its onRequestPermissionsResult call here, where the denied
 * permissions are picked out and the same three-way choice is repeated. A first-request flag
 * stored per permission set in SharePreferenceUtils separates the first request from later ones.
 */
package elrodex.shanxi.baiguo.tang.business.presenter;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import elrodex.shanxi.baiguo.tang.base.BasePresenter;
import elrodex.shanxi.baiguo.tang.base.BaseView;
import elrodex.shanxi.baiguo.tang.business.view.widget.dialog.PermissionDialog;
import elrodex.shanxi.baiguo.tang.utils.SharePreferenceUtils;

/**
 * 获取权限相机权限控制器
 */
public class PermissionPresenter extends BasePresenter {

    /**
     * Request code passed to ActivityCompat.requestPermissions; results arriving with any other
     * code are ignored in onRequestPermissionsResult.
     */
    private final static int REQUEST_PERMISSION_CODE = 111;
    private final Activity activity;
    /**
     * Holds the current settings dialog so a repeated call to toSystemRequest can cancel it before
     * showing a new one.
     */
    private PermissionDialog permissionDialog;

    public PermissionPresenter(BaseView callback, Activity activity) {
        super(callback);
        this.activity = activity;
    }


    /**
     * 申请权限
     */
    public void requestPermissions(String... permissions) {
        // 是否已经获取了所有权限
        if (checkSelfPermission(permissions)) {
            // 通知view权限已经获取
            callViewNotification("requestSuccess");
            return;
        }

        // The flag is needed because shouldShowRequestPermissionRationale returns false both
        // before any request and after a permanent denial; without it a never-asked permission
        // would go straight to the settings dialog.
        boolean isFirst = SharePreferenceUtils.getIsFirstRequest(permissions);
        if (isFirst) {
            // 首次申请
            requestPermission(permissions);
            // Cleared right after the system dialog is launched, not after the user answers, so
            // later calls rely on the rationale check even if this dialog was dismissed.
            SharePreferenceUtils.saveIsFirstRequested(permissions, false);
        } else if (isAnew(permissions)) {
            // 再次申请
            requestPermission(permissions);
        } else {
            // 转到手机设置界面，引导用户去开启权限
            toSystemRequest();
        }
    }

    /**
     * 处理权限请求结果
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, String... requestedPermissions) {
        // An empty grantResults, as with an interrupted request, reports nothing.
        if (requestCode == REQUEST_PERMISSION_CODE && grantResults.length > 0) {
            // grantResults is matched by index against the permissions argument, the array that
            // the results belong to.
            String[] fail = checkPermissionIsSuccess(permissions, grantResults);
            // Example: permissions [CAMERA, STORAGE] with results [granted, denied] give fail =
            // [STORAGE]; STORAGE is requested again if a rationale should be shown for it,
            // otherwise the settings dialog opens.
            if (fail.length == 0){
                // 权限都申请成功
                callViewNotification("requestSuccess");
            }else if (isAnew(fail)) {
                // 再次申请
                requestPermission(fail);
            } else {
                // 转到手机设置界面，引导用户去开启权限
                toSystemRequest();
            }
        }
    }

    /**
     * 检测权限状态
     * @param permissions 权限
     * @return 是否拥有权限
     */
    private boolean checkSelfPermission(String[] permissions) {
        // Starts true and ANDs each check, so an empty permissions array counts as all granted and
        // requestPermissions reports requestSuccess at once.
        boolean allGranted = true;
        for (String permission : permissions) {
            allGranted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        return allGranted;
    }

    /**
     * 检测是否有权限需要再次申请
     * @param permissions 申请失败的权限
     * @return 是否可以再次申请
     */
    private boolean isAnew(String[] permissions) {
        // Every permission must warrant a rationale; a single false sends the whole set to the
        // settings dialog instead of another request.
        boolean canAskAgain = true;
        for (String permission :
                permissions) {
            canAskAgain &= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }

        return canAskAgain;
    }

    /**
     * 请求权限
     */
    private void requestPermission(String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_PERMISSION_CODE);
    }

    /**
     * 检测用户申请结果
     *
     * @param permissions  申请权限
     * @param grantResults 申请结果
     * @return 申请失败的权限
     */
    private String[] checkPermissionIsSuccess(String[] permissions, int[] grantResults) {
        List<String> failPer = new ArrayList<>();
        // Walks grantResults by index into permissions; the arrays from the system callback have
        // equal length, so each result lines up with its permission.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // 申请失败
                failPer.add(permissions[i]);
            }
        }

        // An empty array means every permission was granted.
        return failPer.toArray(new String[0]);
    }

    /**
     * 转到手机设置界面，引导用户自己开启权限
     */
    public void toSystemRequest() {
        // Dropping the earlier dialog first keeps repeated calls from stacking dialogs on screen.
        if (permissionDialog != null) {
            permissionDialog.cancel();
            permissionDialog = null;
        }

        permissionDialog = new PermissionDialog(activity, "请在设置中开启相机权限\n以正常使用拍照功能。");
        permissionDialog.show();
    }
}
