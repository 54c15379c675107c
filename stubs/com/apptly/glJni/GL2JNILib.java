package com.apptly.glJni;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import ly.appt.model.FaceVectors;

/**
 * STAND-IN for the native face engine and renderer (libgl2jni), which is not rebuilt here.
 * It keeps the state the app gives it (photo, face, fat mode, cross effects, sweat, eruption,
 * action, edit moves) so that the app's code runs on it. It renders nothing: its image is the
 * photo it was given, and its "video" is a small text record of what would have been rendered.
 */
public class GL2JNILib {

    /** Edit moves after which an edit counts as enough to apply. */
    static final int EDIT_ENOUGH_MOVES = 10;

    private Bitmap photo;
    private FaceVectors face;
    private boolean male;
    private int fatMode;
    private final Set<Integer> crossEffects = new HashSet<Integer>();
    private boolean sweating;
    private boolean erupting;
    private int action = -1;
    private boolean purchasedUltrafat;
    private boolean editMode;
    private int editMoves;

    public void setFace(Bitmap photo, FaceVectors face, boolean male) {
        this.photo = photo;
        this.face = face;
        this.male = male;
    }

    public void initEffects() {
        sweating = false;
        erupting = false;
        action = -1;
    }

    public void resize(int width, int height) {
    }

    public void step() {
    }

    public void setFatMode(int fatMode) {
        this.fatMode = fatMode;
    }

    public void makeFatReq() {
    }

    public void setCrossEffect(int effect, boolean on) {
        if (on) {
            crossEffects.add(effect);
        } else {
            crossEffects.remove(effect);
        }
    }

    public boolean isSweating() {
        return sweating;
    }

    public void toggleSweat() {
        sweating = !sweating;
    }

    public boolean isErupting() {
        return erupting;
    }

    public void toggleErupt() {
        erupting = !erupting;
    }

    public void makeAction(int action) {
        this.action = action;
    }

    public void stopAllEvents() {
        action = -1;
        sweating = false;
        erupting = false;
    }

    public void setPurchasedUltrafat() {
        purchasedUltrafat = true;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (editMode) {
            editMoves = 0;
        }
    }

    public void touch(int motionAction, float x, float y) {
        if (editMode && motionAction == MotionEvent.ACTION_MOVE) {
            editMoves++;
        }
    }

    public boolean didEditEnough() {
        return editMoves >= EDIT_ENOUGH_MOVES;
    }

    public void applyEdit() {
        editMode = false;
    }

    public Bitmap getImage() {
        return photo;
    }

    public void makeVideo(String path, int action, int length, int delay, int audioDelay, String soundPath) throws IOException {
        FileWriter writer = new FileWriter(path);
        try {
            writer.write("action=" + action + " length=" + length + " delay=" + delay
                    + " audioDelay=" + audioDelay + " fatMode=" + fatMode + " sound=" + soundPath + "\n");
        } finally {
            writer.close();
        }
    }

    public int getFatMode() {
        return fatMode;
    }

    public boolean isCrossEffectOn(int effect) {
        return crossEffects.contains(effect);
    }

    public int getAction() {
        return action;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public boolean isPurchasedUltrafat() {
        return purchasedUltrafat;
    }

    public FaceVectors getFace() {
        return face;
    }

    public boolean isMale() {
        return male;
    }
}
