/*
 * Base model that reads and writes user, topic, house, server location and token values through
 * AppDataRepository's static methods, and each save returns this for chaining. The house id is
 * also mirrored into a per-instance LiveData, posted once at construction and again on every
 * saveHouseId, so observers of that instance follow house changes.
 */
package com.lanmenex.smartlife.common.mvvm.model;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.sdk.login.WCloudAuthorization;

public abstract class BaseModel {

  protected static final String TAG = "BaseModel";

  protected final Application mApplication;
  /**
   * Held per instance, so a saveHouseId call on one model notifies only the observers of that
   * model's LiveData.
   */
  protected MutableLiveData<Integer> mHouseIdLiveData = new MutableLiveData<>();

  public BaseModel(Application application) {
    mApplication = application;
    // postValue delivers later on the main thread, so observers receive the stored id only after
    // construction returns.
    mHouseIdLiveData.postValue(getHouseId());
  }

  public String getUserName() {
    return AppDataRepository.getUserName();
  }

  public BaseModel saveUserName(String userName) {
    AppDataRepository.saveUserName(userName);
    return this;
  }

  public String getUserId() {
    return AppDataRepository.getUserId();
  }

  public BaseModel saveUserId(String userId) {
    AppDataRepository.saveUserId(userId);
    return this;
  }

  public String getTopicId() {
    return AppDataRepository.getTopicId();
  }

  public BaseModel saveTopicId(String saveTopicId) {
    AppDataRepository.saveTopicId(saveTopicId);
    return this;
  }

  public int getHouseId() {
    // Reads and saves of the house id share the BaseModel.class lock, so a read never interleaves
    // with a save's post-and-store pair.
    synchronized (BaseModel.class) {
      return AppDataRepository.getHouseId();
    }
  }

  public BaseModel saveHouseId(int saveHouseId) {
    synchronized (BaseModel.class) {
      mHouseIdLiveData.postValue(saveHouseId);
      AppDataRepository.saveHouseId(saveHouseId);
      return this;
    }
  }

  public int getServerLocation() {
    return AppDataRepository.getServerLocation();
  }

  public BaseModel saveServerLocation(int server) {
    AppDataRepository.saveServerLocation(server);
    return this;
  }

  public WCloudAuthorization getLoggedInAuthorization() {
    return AppDataRepository.getLoggedInAuthorization();
  }

  public final BaseModel saveTokenInfo(WCloudAuthorization token) {
    AppDataRepository.saveTokenInfo(token);
    return this;
  }

  public LiveData<Integer> getHouseIdLiveData() {
    return mHouseIdLiveData;
  }
}
