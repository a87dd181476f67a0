/*
 * Hosts the main screen: a side drawer of navigation buttons, a toolbar, and a non-swipeable view
 * pager tied to a tab bar. onCreate continues only when the stored login type is 1 or 2, otherwise
 * it sends the user to the splash screen; type 2 also reveals the profile and logout entries.
 * Drawer clicks open other activities, log out by clearing stored user data and the wish list,
 * show a full-brightness dialog, or share a bundled image through a FileProvider. Back closes the
 * drawer or asks for confirmation. The static accessors expose the toolbar, drawer, home callback
 * and default back handling to listener classes.
 */
package com.cylavo.caoparty.Modules.MainActivity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import app.wishlist.WishListDatabase;
import app.wishlist.WishListKeys;
import app.settings.SettingsStore;
import app.dialog.AlertDialogHelper;
import app.dialog.DialogBrightnessResetListener;
import app.dialog.DialogDismissClickListener;
import app.dialog.DialogHolder;
import app.ui.activity.DetailActivity;
import app.api.ApiUrls;
import app.main.listener.ToolbarListener;
import app.main.listener.GlobalListener;
import app.main.listener.TabBarListener;
import app.main.listener.TabPageChangeListener;
import app.main.listener.HomeTabListener;
import app.main.listener.MainPagerAdapter;
import app.device.util.UserSaver;

import com.cylavo.caoparty.Modules.Contact;
import com.cylavo.caoparty.Modules.Login;
import com.cylavo.caoparty.Modules.MainActivity.Fragments.Home.Home;
import com.cylavo.caoparty.Modules.Privacy;
import com.cylavo.caoparty.Modules.Profile;
import com.cylavo.caoparty.Modules.Setting;
import com.cylavo.caoparty.Modules.SplashScreen;
import com.cylavo.caoparty.R;
import com.cylavo.caoparty.Views.HomeTab;
import com.cylavo.caoparty.Views.MainToolbar;
import com.cylavo.caoparty.Views.NonSwipeableViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;


public class MainActivity extends DetailActivity implements View.OnClickListener {

    public NonSwipeableViewPager viewPager;
    public DrawerLayout drawerLayout;
    public MainToolbar toolbar;
    public HomeTab homeTab;
    /**
     * Null until the Home fragment registers its listener in onViewCreated.
     */
    public Home.HomeCallback homeCallback;
    public Button navHomeButton, navProfileButton, navSettingButton, navPrivacyButton,
            navContactButton, navLogoutButton, navShowVrButton, navShareVrButton;
    public ApiUrls appInfo;
    public SettingsStore loginManager;
    public UserSaver session;
    public TextView versionText;
    public ImageView logoutImage;

    public void setHomeCallback(Home.HomeCallback homeCallback) {
        this.homeCallback = homeCallback;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        loginManager = new SettingsStore(this);
        // For example, type 0, which logout stores, opens the splash screen. The early return
        // leaves every view field and listener below unset.
        if (loginManager.getLoginType() != 2 && loginManager.getLoginType() != 1) {
            Intent intent = new Intent(this, SplashScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return;
        }

        session = new UserSaver(this);

        appInfo = new ApiUrls(this);

        drawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.mainToolbar);
        toolbar.setToolbarListener(new ToolbarListener(this));

        navHomeButton = findViewById(R.id.nav_home);
        navProfileButton = findViewById(R.id.nav_profile);
        navSettingButton = findViewById(R.id.nav_setting);
        navPrivacyButton = findViewById(R.id.nav_privacy);
        navContactButton = findViewById(R.id.nav_contact);
        navLogoutButton = findViewById(R.id.nav_logout);
        navShareVrButton = findViewById(R.id.nav_shareVr);
        navShowVrButton = findViewById(R.id.nav_showVr);
        logoutImage = findViewById(R.id.imageLogout);

        navHomeButton.setOnClickListener(this);
        navProfileButton.setOnClickListener(this);
        navSettingButton.setOnClickListener(this);
        navPrivacyButton.setOnClickListener(this);
        navContactButton.setOnClickListener(this);
        navLogoutButton.setOnClickListener(this);
        navShareVrButton.setOnClickListener(this);
        navShowVrButton.setOnClickListener(this);

        // Only type 2 shows these; for type 1 they keep whatever visibility the layout gives them.
        if (loginManager.getLoginType() == 2) {
            navProfileButton.setVisibility(View.VISIBLE);
            navLogoutButton.setVisibility(View.VISIBLE);
            logoutImage.setVisibility(View.VISIBLE);
        }

        versionText = findViewById(R.id.version);
        versionText.setText(appInfo.getAppVersion());

        MainPagerAdapter pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager(), 4);

        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to four pages on each side of the current one alive, so pages are not rebuilt
        // when switching tabs.
        viewPager.setOffscreenPageLimit(4);

        viewPager.addOnPageChangeListener(new TabPageChangeListener(this, pagerAdapter));

        homeTab = findViewById(R.id.homeTab);
        homeTab.setupWithViewPager(viewPager);
        homeTab.setTabTriggerListener(new HomeTabListener(this, pagerAdapter));
        homeTab.selectTab(0);

        // The global listener is added only while none is registered, so a recreated activity does
        // not add a second one. The location button is shown here only when a listener already
        // existed; otherwise selectTab(0) above showed it if the states are already loaded.
        if (application.statesListener == null) {
            application.setStatesListener(new GlobalListener(this));
        } else {
            toolbar.setLocationVisible(true);
        }

    }

    /**
     * Returns null when onCreate left early for the splash screen.
     */
    public MainToolbar getToolbar() {
        return this.toolbar;
    }

    public static MainToolbar getToolbar(MainActivity activity) {
        return activity.toolbar;
    }

    public static Home.HomeCallback getHomeCallback(MainActivity activity) {
        return activity.homeCallback;
    }

    public static DrawerLayout getDrawerLayout(MainActivity activity) {
        return activity.drawerLayout;
    }

    /**
     * Leaves through the default back handling, which the override below replaces with a dialog.
     */
    public static void callSuperOnBackPressed(MainActivity activity) {
        activity.superOnBackPressed();
    }

    /**
     * Static code cannot call super, so this instance method bridges to the default back handling.
     */
    public void superOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The drawer is looked up again here rather than read from the field.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            AlertDialogHelper alert = new AlertDialogHelper();
            alert.show(this, getString(R.string.exit_confirm), new String[]{getString(R.string.back), getString(R.string.yes)}, true);
            // TabBarListener receives the user's choice between the two buttons.
            alert.callback = new TabBarListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the cases that open another screen set this; the others act directly and leave it
        // null.
        Intent intent = null;
        switch (view.getId()) {
            // The home page is already showing, so only the drawer needs closing.
            case R.id.nav_home:
                drawerLayout.closeDrawer(Gravity.START);
                break;
            case R.id.nav_profile:
                intent = new Intent(this, Profile.class);
                break;
            case R.id.nav_setting:
                intent = new Intent(this, Setting.class);
                break;
            case R.id.nav_privacy:
                intent = new Intent(this, Privacy.class);
                break;
            case R.id.nav_contact:
                intent = new Intent(this, Contact.class);
                break;
            case R.id.nav_logout:
                // Only type 2 has stored data to wipe; other types go straight to the login
                // screen.
                if (session.settingsStore.getLoginType() == 2) {
                    // Clear the stored user and the local wish list
                    SharedPreferences.Editor editor = getSharedPreferences("user", MODE_PRIVATE).edit();
                    editor.clear();
                    editor.apply();
                    SQLiteDatabase writableDatabase = new WishListDatabase(this).getWritableDatabase();
                    // Removes every row, so the next user starts with an empty wish list.
                    writableDatabase.execSQL("DELETE FROM " + WishListKeys.tableName + ";");
                    writableDatabase.close();
                    // With type 0, a later start of this activity goes to the splash screen.
                    session.settingsStore.setLoginType(0);
                }

                Intent logoutIntent = new Intent(MainActivity.this, Login.class);
                // Clearing the task keeps back from returning to the logged-in screen.
                logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(logoutIntent);

                break;
            case R.id.nav_showVr:

                // Holds both the dialog and the activity window so the dismiss listener can undo
                // the brightness change.
                final DialogHolder dialogHolder = new DialogHolder();
                dialogHolder.window = getWindow();
                dialogHolder.dialog = new Dialog(this, R.style.AppTheme);
                dialogHolder.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialogHolder.dialog.setContentView(R.layout.dialog_show_vr);
                dialogHolder.dialog.show();
                // Not cancelable, so back and outside taps do nothing and only the close button
                // dismisses it.
                dialogHolder.dialog.setCancelable(false);

                dialogHolder.dialog.setOnDismissListener(new DialogBrightnessResetListener(dialogHolder));

                Button closeButton = dialogHolder.dialog.findViewById(R.id.close);

                closeButton.setOnClickListener(new DialogDismissClickListener(dialogHolder));

                WindowManager.LayoutParams layout = dialogHolder.window.getAttributes();
                // Full brightness applies to the activity window, not the dialog's.
                layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
                dialogHolder.window.setAttributes(layout);
                break;

            case R.id.nav_shareVr:
                Bitmap vrBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vr_code);

                try {
                    File file = new File(this.getCacheDir(), "images");
                    file.mkdirs();
                    // The same cache path, images/image.png, is overwritten on every share.
                    FileOutputStream fout = new FileOutputStream(file + "/" + "image" + ".png");

                    // PNG is lossless, so the quality value of 100 has no effect.
                    vrBitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);

                    fout.close();

                    File imagePath = new File(this.getCacheDir(), "images");

                    // The authority must match the FileProvider the app declares, or getUriForFile
                    // throws.
                    Uri contentUri = FileProvider.getUriForFile(this, "com.cylavo.caoparty.fileProvider", new File(imagePath, "image" + ".png"));
                    if (contentUri != null) {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);

                        // Lets the receiving app read the content URI without any storage
                        // permission of its own.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
                        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                        startActivity(Intent.createChooser(shareIntent, "Choose an app"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

        // Reached after every case, but only the profile, setting, privacy and contact cases set
        // an intent.
        if (intent != null) {
            startActivity(intent);
        }
    }
}
