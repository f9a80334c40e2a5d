package com.pelrebex.background.remover.change.bg;

import androidx.appcompat.app.AppCompatActivity;

// Placeholder until the photo editor lands
public class EditorActivity extends AppCompatActivity {
}
