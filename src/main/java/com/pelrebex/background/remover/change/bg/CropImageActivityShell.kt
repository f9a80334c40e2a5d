package com.pelrebex.background.remover.change.bg

import androidx.appcompat.app.AppCompatActivity

// Placeholder until CropImageActivity.java is brought in; delete this file then
class CropImageActivity : AppCompatActivity()
