/*
 * Immutable value holding the context, image resource id and title that ImageSaveTask passes to
 * the gallery save. Equality compares all three fields and allows null for context and title.
 * hashCode combines the same fields, so equal objects hash alike.
 */
package com.telrivio.develop.periodicelementtable.task.model;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class ImageSaveParams {
    private final Context context;

    private final int resourceId;

    private final String title;

    public ImageSaveParams(Context context, int resourceId, String title) {
        this.context = context;
        this.resourceId = resourceId;
        this.title = title;
    }

    public final Context getContext() {
        return this.context;
    }

    public final int getResourceId() {
        return this.resourceId;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object obj) {
        // The same instance is equal at once; otherwise the other object must be an
        // ImageSaveParams with matching fields.
        if (this != obj) {
            if (obj instanceof ImageSaveParams) {
                ImageSaveParams other = (ImageSaveParams)obj;
                if (Intrinsics.areEqual(this.context, other.context) && this.resourceId == other.resourceId && Intrinsics.areEqual(this.title, other.title)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        Context context = this.context;
        int contextHash;
        if (context != null) {
            contextHash = context.hashCode();
        } else {
            contextHash = 0;
        }

        String title = this.title;
        int titleHash;
        if (title != null) {
            titleHash = title.hashCode();
        } else {
            titleHash = 0;
        }

        // Each step multiplies by 31, and null counts as 0: a context hash of 0, resourceId 5 and
        // a null title give (0*31+5)*31+0 = 155.
        return (contextHash * 31 + resourceId) * 31 + titleHash;
    }

    @Override
    public String toString() {
        return "ModelStoreImageToGallery(context=" + this.context + ", resourceId=" + this.resourceId + ", title=" + this.title + ")";
    }
}
