/*
 * Head-icon message whose payload is an int size, then that many image bytes, then an access key
 * string.
 */
package com.syvitia.bzbee.bingodeluxe.msgs;

import com.syvitia.bzbee.bingodeluxe.utils.RawDataInputStream;
import com.syvitia.bzbee.bingodeluxe.utils.RawDataOutputStream;

public class MsgSetHeadIcon extends IMsgBase {
	public String strAccessKey = null;	
	public int nImageSize = 0;
	public byte imageData[] = null;

	public MsgSetHeadIcon(RawDataInputStream ris) {
		super(MsgIds.MSG_LOC_SET_HEAD);
		fromBytes(ris);
	}

	@Override
	public boolean unpack(RawDataInputStream ris) {

		nImageSize = ris.readInt();

		// For a size of 0 or less, imageData stays null and the string is read next.
		if (nImageSize > 0) {

			imageData = new byte[nImageSize];
			ris.readBytes(imageData);
		}

		strAccessKey = ris.readString();

		return true;
	}

	@Override
	public boolean pack(RawDataOutputStream ros) {

		ros.writeInt(nImageSize);

		// nImageSize is written separately from the array, so it must equal imageData.length for
		// unpack to read the same bytes back.
		if (imageData != null) {
			ros.writeBytes(imageData);
		}

		ros.writeString(strAccessKey);

		return true;
	}
}
