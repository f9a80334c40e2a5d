package com.pelrebex.background.remover.change.bg

import androidx.appcompat.app.AppCompatActivity

// Placeholder until the add-background editor lands in AddBgActivity.kt
class AddBgActivity : AppCompatActivity()
