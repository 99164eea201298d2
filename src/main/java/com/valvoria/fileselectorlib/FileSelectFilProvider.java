/*
 * Subclasses FileProvider with no added code, giving this library its own provider class.
 */
package com.valvoria.fileselectorlib;

import androidx.core.content.FileProvider;

public class FileSelectFilProvider extends FileProvider {
}
