/*
 * Models a user profile as nested public-field objects. item holds a Services map of feature
 * flags, a ServiceSettings map of dated periods per service, support contacts and the filial
 * record. Services answers from a stored Boolean. ServiceSettings answers by checking whether the
 * current time falls inside any stored period. The UserProfile getters read through item to the
 * filial and services, and they build the place name and address strings.
 */
package com.fm.core;

import com.fm.libcore4all.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class UserProfile implements Serializable {
	
    public static final String AUDIO_ORDER_FILED_NAME = "audio_order"; // услуга заказа фоновой музыки
    public static final String VIDEO_FILED_NAME = "video"; // услуга демонстрации видео
    public static final String ANNOUNCE_FILED_NAME = "announce"; // услуга бегущей строки
    public static final String AUDIO_PLAYLISTS_FIELD_NAME = "audio_playlists"; // услуга плейлистов

	/**
	 * The constructor chain creates every nested part, so a new profile holds empty maps and lists
	 * rather than nulls; the filial's own fields start as null and 0.
	 */
	public ProfileItemObject item = new ProfileItemObject();

	public static class ProfileItemObject implements Serializable {
		public Services              services;

		public ServiceSettings       service_settings;

		public Contacts              contacts;

		public Filial                filial;

		public ProfileItemObject() {
			services = new Services();
			service_settings = new ServiceSettings();
			contacts = new Contacts();
			filial = new Filial();
		}
	}

	public static class Services extends HashMap<String, Boolean> {

		public boolean videoEnabled() {
			boolean res = isSomeFieldEnabled(UserProfile.VIDEO_FILED_NAME);
			return res;
		}

		public boolean isAudioOrderEnabled() {
			boolean res = isSomeFieldEnabled(UserProfile.AUDIO_ORDER_FILED_NAME);
			return res;
		}

		public boolean isAnnounceEnabled() {
			boolean res = isSomeFieldEnabled(UserProfile.ANNOUNCE_FILED_NAME);
			return res;
		}

		public boolean isAudioPlaylistsEnabled() {
			boolean res = isSomeFieldEnabled(UserProfile.AUDIO_PLAYLISTS_FIELD_NAME);
			return res;
		}

		/**
		 * A missing key and a key mapped to null both give false; only a stored true gives true.
		 */
		protected boolean isSomeFieldEnabled(String fieldName) {
			boolean res = false;
			Boolean fieldValue = this.get(fieldName);
			if (fieldValue != null) {
				res = fieldValue.booleanValue();
			}
			return res;
		}
	}

	public static class ServiceSettings extends HashMap<String, ServiceSettingsItem> {

		/**
		 * Works for any service key despite the parameter name; an absent key gives false,
		 * otherwise the item's periods decide.
		 */
		public boolean isServiceEnabled(String audioOrder) {
			boolean res = false;
			ServiceSettingsItem sst = this.get(audioOrder);
			if (sst != null) {
				res = sst.isEnabled();
			}
			return res;
		}

		public boolean isAudioOrderServiceEnabled() {
			boolean res = isServiceEnabled(UserProfile.AUDIO_ORDER_FILED_NAME);
			return res;
		}

		public boolean isAnnounceServiceEnabled() {
			boolean res = isServiceEnabled(UserProfile.ANNOUNCE_FILED_NAME);
			return res;
		}

		public boolean isAudioPlaylistsServiceEnabled() {
			boolean res = isServiceEnabled(UserProfile.AUDIO_PLAYLISTS_FIELD_NAME);
			return res;
		}
	}

	private static class ServiceSettingsItem implements Serializable {
		public ArrayList<ServicePeriod> periods = new ArrayList<>();
		
		/**
		 * Reads the clock once and returns true at the first period that starts at or before now
		 * and ends at or after now, or has an end of 0. Both bounds are inclusive, and times are
		 * Date.getTime milliseconds. Example: with now at 5000, 1000..0 is active, while
		 * 1000..4999 and 6000..0 are not. An empty list gives false.
		 */
		public boolean isEnabled() {
			boolean res = false;
			long currDate = new Date().getTime();
			for (ServicePeriod sp : periods) {
				if (sp.date_start_ms <= currDate) {
					if (sp.date_end_ms >= currDate || sp.date_end_ms == 0) {
						res = true;
						break;
					}
				}
			}
			return res;
		}
	}

	/**
	 * Both bounds default to 0, and isEnabled reads an end of 0 as open-ended.
	 */
	public static class ServicePeriod implements Serializable {
		public long  date_start_ms = 0;
		public long  date_end_ms = 0;
	}

	public static class Contacts implements Serializable {

		public Support support = new Support();
	}

	public static class Support implements Serializable {
		public ArrayList<Phone> phones = new ArrayList<>();

		public ArrayList<String> emails = new ArrayList<>();
	}

	public static class Phone implements Serializable {
		public String number;
		public String desc;
	}

	public static class Filial implements Serializable {
		public int id;
		public String city;
		public String address;
		public String name;
	}

	public Filial getFilial() {
		return item.filial;
	}

	public int getFilialId() {
		return item.filial.id;
	}

	public Services getServices() {
		return item.services;
	}

	public String getClientName() {

		final String res = "";

		return res;
	}

	public String getPlaceName() {

		final String res;

		// Falls back to the empty text only when there is no filial; a filial whose name is null
		// yields null.
		if (getFilial() != null) {
			res = getFilial().name;
		} else {
			res = "";
		}

		return res;
	}

	/**
	 * Builds "city, address" when StringUtils.isEmpty is false for both parts. Otherwise it
	 * appends whichever parts are non-null, with no separator. Example: city "Riga" with a null
	 * address gives "Riga"; no filial gives the empty text.
	 */
	public String getFullAddress() {

		String res = "";

		if (getFilial() != null) {
			StringBuilder sb = new StringBuilder();
			if (!StringUtils.isEmpty(getFilial().city) && !StringUtils.isEmpty(getFilial().address)) {
				sb.append(getFilial().city).append(", ").append(getFilial().address);
			} else {
				// only one part (or none) is present; skip missing parts
				if (getFilial().city != null) {
					sb.append(getFilial().city);
				}
				if (getFilial().address != null) {
					sb.append(getFilial().address);
				}
			}

			res = sb.toString();
		}

		return res;
	}

}
