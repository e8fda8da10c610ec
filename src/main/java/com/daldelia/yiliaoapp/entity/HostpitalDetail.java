package com.daldelia.yiliaoapp.entity;

/**
 * A hospital as the hospital lists and hospital_info.htm give it. distance is whole metres as
 * text (hospital_list.htm by distance); sorting puts the nearest first and hospitals without a
 * distance last.
 */
public class HostpitalDetail implements Comparable<HostpitalDetail> {

	public String id;
	public String hospitalName;
	public String distance;
	public String photo;
	public String levelName;
	public String banner;
	public String address;
	public String lxdh;
	public String jjdh;

	public String getId() {
		return id;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public String getDistance() {
		return distance;
	}

	public String getPhoto() {
		return photo;
	}

	public String getLevelName() {
		return levelName;
	}

	public String getBanner() {
		return banner;
	}

	public String getAddress() {
		return address;
	}

	public String getLxdh() {
		return lxdh;
	}

	public String getJjdh() {
		return jjdh;
	}

	@Override
	public int compareTo(HostpitalDetail other) {
		boolean noMine = distance == null || distance.isEmpty();
		boolean noOther = other.distance == null || other.distance.isEmpty();
		if (noMine || noOther) {
			return noMine == noOther ? 0 : (noMine ? 1 : -1);
		}
		return Integer.compare(Integer.parseInt(distance), Integer.parseInt(other.distance));
	}
}
