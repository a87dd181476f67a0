package app.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the sign-in screens.
 */
public abstract class HomeActivity extends AppCompatActivity {
}
