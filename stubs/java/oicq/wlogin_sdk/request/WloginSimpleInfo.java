// Stand-in for the outside login library (sign-in is not rebuilt): an account's basic facts.
package oicq.wlogin_sdk.request;

import android.os.Parcel;
import android.os.Parcelable;

public class WloginSimpleInfo implements Parcelable {
	public long _uin;
	public byte[] _face;
	public byte[] _age;
	public byte[] _gender;
	public byte[] _nick;

	public WloginSimpleInfo(long uin, byte[] face, byte[] age, byte[] gender, byte[] nick) {
		_uin = uin;
		_face = face;
		_age = age;
		_gender = gender;
		_nick = nick;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeLong(_uin);
		out.writeByteArray(_face);
		out.writeByteArray(_age);
		out.writeByteArray(_gender);
		out.writeByteArray(_nick);
	}

	public static final Parcelable.Creator<WloginSimpleInfo> CREATOR = new Parcelable.Creator<WloginSimpleInfo>() {
		public WloginSimpleInfo createFromParcel(Parcel in) {
			return new WloginSimpleInfo(in.readLong(), in.createByteArray(), in.createByteArray(),
					in.createByteArray(), in.createByteArray());
		}

		public WloginSimpleInfo[] newArray(int size) {
			return new WloginSimpleInfo[size];
		}
	};
}
