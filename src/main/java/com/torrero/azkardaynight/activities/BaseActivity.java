package com.torrero.azkardaynight.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's landing page.
 */
public class BaseActivity extends AppCompatActivity {
}
