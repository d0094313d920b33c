package com.zenreren.visit.image.activity;

/**
 * The camera screen is the one the note part keeps (same openCamera/Flag contract and the
 * visit_image_action_broadcast_image result); the image pickers reach it under this name.
 */
public class CameraActivity extends com.zenreren.note.ui.create.camera.CameraActivity {
}
