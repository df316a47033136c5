/*
 * Reuses the barcode library's capture screen unchanged, under a class declared in this app's
 * activity package.
 */
package com.ralviro.HRMSTAB.Activity;

import com.journeyapps.barcodescanner.CaptureActivity;

public class QRCodeScanner extends CaptureActivity{
}
