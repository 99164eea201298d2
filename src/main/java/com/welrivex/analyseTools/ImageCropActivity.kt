/*
 * Declares a class with no constructor parameters, members or supertype.
 */
package com.welrivex.analyseTools

class ImageCropActivity
