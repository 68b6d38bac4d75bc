/*
 * A verse record holding its id, title, Arabic text, Bengali translation, file name, tafseer and
 * word list, filled by DatabaseManager. CREATOR rebuilds one through the Parcel constructor from
 * what writeToParcel wrote.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class  Ayah implements Parcelable {

    public static final Parcelable.Creator<Ayah> CREATOR = new Parcelable.Creator() {
        public Ayah createFromParcel(Parcel in) {
            return new Ayah(in);
        }

        public Ayah[] newArray(int size) {
            return new Ayah[size];
        }
    };

    public Long verseId;
    public String arabic;
    public String bangla;
    public String titleBn;
    public String fileName;
    public String tafseer;
    public ArrayList<Word> words;

    public  Ayah(){

    }
    public Ayah(Long verseId, String titleBn, String arabic, String bangla, String fileName, String tafseer){
        this.verseId = verseId;
        this.arabic = arabic;
        this.bangla = bangla;
        this.titleBn = titleBn;
        this.fileName = fileName;
        this.tafseer = tafseer;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side alone
     * misreads every later string. The words list is not parcelled, so it comes back null.
     */
    public Ayah(Parcel in){
        if (in.readByte() == 0) {
            verseId = null;
        } else {
            verseId = in.readLong();
        }
        titleBn = in.readString();
        arabic = in.readString();
        bangla = in.readString();
        fileName = in.readString();
        tafseer = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A leading 0 or 1 byte records whether a verseId follows, since writeLong cannot carry
        // null.
        if (verseId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(verseId);
        }
        parcel.writeString(titleBn);
        parcel.writeString(arabic);
        parcel.writeString(bangla);
        parcel.writeString(fileName);
        parcel.writeString(tafseer);

    }


}
