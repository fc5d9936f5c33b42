/*
 * Carries one process's names, ids, memory, CPU, status, thread count and flags, and can be sent
 * through an Android Parcel and sorted. writeToParcel and the Parcel constructor handle the same
 * fields in the same order, and CREATOR calls that constructor to rebuild objects. icon is never
 * parcelled, so it is null on the receiving side. Sorting puts process names in ascending order
 * and, for equal names, larger memory first.
 */
package com.belrerel.reader.info;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class AppProcessInfo implements Parcelable, Comparable<AppProcessInfo> {

  /**
   * Reads fields in exactly the order writeToParcel writes them, so any field added, removed or
   * reordered must change in both places. icon is not read and stays null.
   */
  protected AppProcessInfo(Parcel in) {
    appName = in.readString();
    pkgName = in.readString();
    processName = in.readString();
    pid = in.readInt();
    uid = in.readInt();
    memory = in.readLong();
    cpu = in.readString();
    status = in.readString();
    threadsCount = in.readString();
    checked = in.readByte() != 0;
    system = in.readByte() != 0;
  }

  /**
   * Equal names order by memory, larger first: with memory 200 against 100 this returns -1, so the
   * 200 entry comes first. Otherwise it returns String.compareTo on the names, and a null
   * processName on either side throws NullPointerException.
   */
  public int compareByNameAndMemory(AppProcessInfo appProcessInfo) {
    if (this.processName.compareTo(appProcessInfo.processName) == 0) {
      if (this.memory < appProcessInfo.memory) {
        return 1;
      } else if (this.memory == appProcessInfo.memory) {
        return 0;
      } else {
        return -1;
      }
    } else {
      return this.processName.compareTo(appProcessInfo.processName);
    }
  }

  @Override
  public int compareTo(AppProcessInfo appProcessInfo) {
    return compareByNameAndMemory(appProcessInfo);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(appName);
    dest.writeString(pkgName);
    dest.writeString(processName);
    dest.writeInt(pid);
    dest.writeInt(uid);
    dest.writeLong(memory);
    dest.writeString(cpu);
    dest.writeString(status);
    dest.writeString(threadsCount);
    // Each boolean is written as one byte, 1 or 0. The constructor treats any nonzero byte as
    // true.
    dest.writeByte((byte) (checked ? 1 : 0));
    dest.writeByte((byte) (system ? 1 : 0));
  }

  /**
   * Android calls this to rebuild objects from a Parcel and to allocate typed arrays of them.
   */
  public static final Creator<AppProcessInfo> CREATOR = new Creator<AppProcessInfo>() {
    @Override
    public AppProcessInfo createFromParcel(Parcel in) {
      return new AppProcessInfo(in);
    }

    @Override
    public AppProcessInfo[] newArray(int size) {
      return new AppProcessInfo[size];
    }
  };

  public String appName;

  public String pkgName;

  public String processName;

  public int pid;

  public int uid;

  /**
   * Not written by writeToParcel, so it does not survive parcelling.
   */
  public Drawable icon;

  public long memory;

  public String cpu;

  public String status;

  public String threadsCount;

  /**
   * Objects made with the no-argument constructor start as checked. The Parcel constructor
   * overwrites this with the stored byte.
   */
  public boolean checked = true;

  public boolean system;

  public AppProcessInfo() {
  }

  @Override
  public String toString() {
    return "AppProcessInfo{" +
        "appName='" + appName +
        "'pkgName='" + pkgName + '\'' +
        ", processName='" + processName + '\'' +
        ", pid=" + pid +
        ", uid=" + uid +
        ", icon=" + icon +
        ", memory=" + memory +
        ", cpu='" + cpu + '\'' +
        ", status='" + status + '\'' +
        ", threadsCount='" + threadsCount + '\'' +
        ", isChecked=" + checked +
        ", isSystem=" + system +
        '}';
  }
}
