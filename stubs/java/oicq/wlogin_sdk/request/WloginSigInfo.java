// Stand-in for the outside login library (sign-in is not rebuilt): the signatures kept for one
// account and application.
package oicq.wlogin_sdk.request;

import android.os.Parcel;
import android.os.Parcelable;

public class WloginSigInfo implements Parcelable {
	public byte[] _tgt;
	public byte[] _tgtKey;
	public byte[] _st;
	public byte[] _stKey;
	public byte[] _stWebSig;
	public byte[] _A5;
	public byte[] _A8;
	public byte[] _lsKey;

	public WloginSigInfo(byte[] tgt, byte[] tgtKey, byte[] st, byte[] stKey, byte[] stWebSig, byte[] A5,
			byte[] A8, byte[] lsKey) {
		_tgt = tgt;
		_tgtKey = tgtKey;
		_st = st;
		_stKey = stKey;
		_stWebSig = stWebSig;
		_A5 = A5;
		_A8 = A8;
		_lsKey = lsKey;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeByteArray(_tgt);
		out.writeByteArray(_tgtKey);
		out.writeByteArray(_st);
		out.writeByteArray(_stKey);
		out.writeByteArray(_stWebSig);
		out.writeByteArray(_A5);
		out.writeByteArray(_A8);
		out.writeByteArray(_lsKey);
	}

	public static final Parcelable.Creator<WloginSigInfo> CREATOR = new Parcelable.Creator<WloginSigInfo>() {
		public WloginSigInfo createFromParcel(Parcel in) {
			return new WloginSigInfo(in.createByteArray(), in.createByteArray(), in.createByteArray(),
					in.createByteArray(), in.createByteArray(), in.createByteArray(), in.createByteArray(),
					in.createByteArray());
		}

		public WloginSigInfo[] newArray(int size) {
			return new WloginSigInfo[size];
		}
	};
}
