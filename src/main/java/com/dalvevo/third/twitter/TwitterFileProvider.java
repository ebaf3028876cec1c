package com.dalvevo.third.twitter;

import androidx.core.content.FileProvider;

/** FileProvider under its own authority, {@code <package>.twitter.fileprovider}, for the images TwitterActivity shares. */
public class TwitterFileProvider extends FileProvider {
}
