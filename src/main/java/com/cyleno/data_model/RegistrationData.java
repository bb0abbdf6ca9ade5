/*
 * Registration fields passed between Android components as a Parcelable. writeToParcel writes five
 * strings and then the gender as an int, and the private Parcel constructor, reached through
 * CREATOR, reads them back in the same order. Gender defaults to FEMALE.
 */
package com.cyleno.data_model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyleno.data_model.Enum.EGender;

public class RegistrationData implements Parcelable {
	public String Username;
	public String Email;
	public String FacebookId;
	public String GooglePlusId;
	public String DateOfBirth;
	public EGender Gender = EGender.FEMALE;
	
	/**
	 * Reads must follow the exact order of writeToParcel; otherwise values land in the wrong
	 * fields.
	 */
	private RegistrationData(Parcel parcel){
    Username = parcel.readString();
    Email = parcel.readString();
    FacebookId = parcel.readString();
    GooglePlusId = parcel.readString();
    DateOfBirth = parcel.readString();
    Gender = EGender.fromInt(parcel.readInt());
	}

	
	public RegistrationData() {}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(Username);
		parcel.writeString(Email);
		parcel.writeString(FacebookId);
		parcel.writeString(GooglePlusId);
		parcel.writeString(DateOfBirth);
		// Gender travels as its int value and is restored with EGender.fromInt.
		parcel.writeInt(Gender.getIntValue());
	}

    /**
     * CREATOR is the static field Android looks up to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<RegistrationData> CREATOR = new Parcelable.Creator<RegistrationData>() {
        @Override
        public RegistrationData createFromParcel(Parcel in) {
            return new RegistrationData(in);
        }

        @Override
        public RegistrationData[] newArray(int size) {
            return new RegistrationData[size];
        }
    };
}
