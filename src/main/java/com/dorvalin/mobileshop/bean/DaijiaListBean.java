/*
 * Carries a list reply of DaijiaInfo records, each with a name, picture, years, three prices,
 * review counts, rating, id and mobile. DaijiaInfo is a static Serializable nested class whose
 * accessors store and return values as given, without checks.
 */
package com.dorvalin.mobileshop.bean;

import java.io.Serializable;
import java.util.List;

public class DaijiaListBean extends BaseBean {
	/**
	 * Null until setResult; getResult returns the same list.
	 */
	private List<DaijiaInfo> result;

	public List<DaijiaInfo> getResult() {
		return result;
	}

	public void setResult(List<DaijiaInfo> result) {
		this.result = result;
	}

	public static class DaijiaInfo implements Serializable {
		private String DrivePicture;
		/**
		 * Prices are doubles, each 0.0 until set; being binary floating point they may not hold
		 * decimal amounts exactly, e.g. 0.1 + 0.2 evaluates to 0.30000000000000004.
		 */
		private double PreferentialPrice;
		private double OriginalPrice;
		private String DriveYear;
		/**
		 * Id, BadReview and HighPraise are ints that read 0 when never set.
		 */
		private int Id;
		private int BadReview;
		private float Starlevel;
		/**
		 * An int, so it holds whole units only, unlike the two double prices.
		 */
		private int StartPrice;
		private String DriveName;
		private int HighPraise;
		private String Mobile;

		public void setDrivePicture(String DrivePicture) {
			// Parameters share the field names, so this. is required; a bare DrivePicture =
			// DrivePicture would assign the parameter to itself and leave the field unchanged.
			this.DrivePicture = DrivePicture;
		}

		public String getDrivePicture() {
			return DrivePicture;
		}

		public void setPreferentialPrice(double PreferentialPrice) {
			this.PreferentialPrice = PreferentialPrice;
		}

		public double getPreferentialPrice() {
			return PreferentialPrice;
		}

		public void setOriginalPrice(double OriginalPrice) {
			this.OriginalPrice = OriginalPrice;
		}

		public double getOriginalPrice() {
			return OriginalPrice;
		}

		public void setStarlevel(float Starlevel) {
			this.Starlevel = Starlevel;
		}

		public float getStarlevel() {
			return Starlevel;
		}

		public void setBadReview(int BadReview) {
			this.BadReview = BadReview;
		}

		public int getBadReview() {
			return BadReview;
		}

		public void setId(int Id) {
			this.Id = Id;
		}

		public int getId() {
			return Id;
		}

		public void setDriveYear(String DriveYear) {
			this.DriveYear = DriveYear;
		}

		public String getDriveYear() {
			return DriveYear;
		}

		public void setStartPrice(int StartPrice) {
			this.StartPrice = StartPrice;
		}

		public int getStartPrice() {
			return StartPrice;
		}

		public void setDriveName(String DriveName) {
			this.DriveName = DriveName;
		}

		public String getDriveName() {
			return DriveName;
		}

		public void setHighPraise(int HighPraise) {
			this.HighPraise = HighPraise;
		}

		public int getHighPraise() {
			return HighPraise;
		}

		public void setMobile(String Mobile) {
			this.Mobile = Mobile;
		}

		public String getMobile() {
			return Mobile;
		}

	}
}
