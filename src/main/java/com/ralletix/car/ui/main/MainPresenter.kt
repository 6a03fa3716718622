/*
 * Loads the main screen's start-up data through four models that attachView creates and detachView
 * cancels, so every load call has to fall between those two. Most requests use QuietSubscriber,
 * which drops errors and loading states, parse the JSON string in data with fastjson, and then
 * either pass the bean to the view or store it in the UserInfoManager singleton for other screens.
 * The repayment flag uses a plain Subscriber with a typed response instead. The profile and
 * repayment loads are skipped while signed out.
 */
package com.ralletix.car.ui.main

import com.alibaba.fastjson.JSONObject
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.bean.InitBean
import com.ralletix.car.bean.PrerequisiteBean
import com.ralletix.car.bean.PreviewBean
import com.ralletix.car.bean.ServiceHallBean
import com.ralletix.car.bean.UserInfoBean
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.guide.model.GuideModel
import com.ralletix.car.ui.guide.model.GuideModelImpl
import com.ralletix.car.ui.informationpersonal.model.InformationPersonalModel
import com.ralletix.car.ui.informationpersonal.model.InformationPersonalModelImpl
import com.ralletix.car.ui.main.model.MainModel
import com.ralletix.car.ui.main.model.MainModelImpl
import com.ralletix.car.ui.mycentre.model.MycentreModel
import com.ralletix.car.ui.mycentre.model.MycentreModelImpl
import rx.Subscriber

class MainPresenter : BasePresenterImpl<MainContract.View>(), MainContract.Presenter {
    private var mainModel: MainModel? = null
    private var guideModel: GuideModel? = null
    private var personalModel: InformationPersonalModel? = null
    private var mycentreModel: MycentreModel? = null

    /**
     * The models exist only after this runs, and each load method dereferences them with !!, so
     * calling one before attachView throws.
     */
    override fun attachView(view: MainContract.View?) {
        super.attachView(view)
        mainModel = MainModelImpl()
        guideModel = GuideModelImpl()
        personalModel = InformationPersonalModelImpl()
        mycentreModel = MycentreModelImpl()
    }

    /**
     * Cancels the requests each model has registered before the base class detaches the view.
     */
    override fun detachView() {
        mainModel!!.cancel()
        guideModel!!.cancel()
        personalModel!!.cancel()
        mycentreModel!!.cancel()
        super.detachView()
    }

    override fun loadPrerequisite() {
        // view.context is read when the request starts, so the view must be attached then; the
        // callbacks use view?. so a null view at answer time is skipped.
        mainModel!!.getPrerequisite(view.context, object : QuietSubscriber() {
            override fun onNext(response: BaseResponse?) {
                // parseObject yields null when the server sends no object, and that null is passed
                // on, which the view reads as no filter data.
                view?.getPrerequisite(JSONObject.parseObject(response!!.data as String, PrerequisiteBean::class.java))
            }
        })
    }

    override fun loadServiceHall() {
        mainModel!!.getServiceHall(view.context, object : QuietSubscriber() {
            override fun onNext(response: BaseResponse?) {
                val bean = JSONObject.parseObject(response!!.data as String, ServiceHallBean::class.java)
                // Unlike the prerequisite, an absent hall is not reported at all, so the view
                // keeps whatever it already shows.
                if (bean != null) {
                    view?.getServiceHall(bean)
                }
            }
        })
    }

    override fun loadServicePhone() {
        mainModel!!.getServicePhone(view.context, object : QuietSubscriber() {
            override fun onNext(response: BaseResponse?) {
                // A null object ends here silently; missing keys become empty strings, so a body
                // holding only phone gives the view that phone and "" for time.
                val json = JSONObject.parseObject(response!!.data as String) ?: return
                view?.setServicePhone(json.getString("phone") ?: "", json.getString("time") ?: "")
            }
        })
    }

    override fun loadMetadata() {
        // The flag is the signed-in user's; there is nothing to ask without a token.
        if (!UserInfoManager.getInstance().isLogin) {
            // Clears a flag that may be left over from an earlier signed-in session.
            UserInfoManager.getInstance().isTodayRepayment = false
            return
        }
        mainModel!!.getTodayRepayment(object : Subscriber<com.ralletix.car.http.BaseResponse<Boolean>>() {
            override fun onNext(response: com.ralletix.car.http.BaseResponse<Boolean>?) {
                // Anything other than a true data value, including a null response or null data,
                // counts as no repayment due today.
                UserInfoManager.getInstance().isTodayRepayment = response?.data == true
            }

            override fun onCompleted() {
            }

            // On an error the flag keeps its previous value.
            override fun onError(e: Throwable?) {
            }
        })
    }

    override fun loadConfig() {
        guideModel!!.setAdvertising(view.context, object : QuietSubscriber() {
            override fun onNext(response: BaseResponse?) {
                val initBean = JSONObject.parseObject(response!!.data as String, InitBean::class.java) ?: return
                // A missing head advert keeps the stored one, whereas the personal-centre advert
                // and the home pop-up are overwritten even with null.
                if (initBean.headAdver != null) {
                    UserInfoManager.getInstance().chooseCarHeadAdvertising = initBean.headAdver
                }
                UserInfoManager.getInstance().ucAdverBean = initBean.ucAdver
                UserInfoManager.getInstance().indexPop = initBean.indexPop
            }
        })
    }

    override fun loadInformationPersonal() {
        // Signed out: nothing to load, and the view keeps its empty token.
        if (!UserInfoManager.getInstance().isLogin) {
            return
        }
        personalModel!!.setUserInfo(view.context, object : QuietSubscriber() {
            override fun onNext(response: BaseResponse?) {
                // A "null" profile parses to null and is passed to the view as is.
                view?.getInformationPersonal(JSONObject.parseObject(response!!.data as String, UserInfoBean::class.java))
            }

            override fun onError(e: ResponseException?) {
                // A refused token ends the session; a network failure keeps it for the next start.
                if (e!!.code != 1002) {
                    view?.getInformationPersonal(null)
                }
            }
        })
    }

    override fun loadPreview() {
        mycentreModel!!.setPreview(view.context, object : QuietSubscriber() {
            override fun onNext(response: BaseResponse?) {
                // The preview is only stored in UserInfoManager; the view is not called here.
                UserInfoManager.getInstance().previewBean = JSONObject.parseObject(response!!.data as String, PreviewBean::class.java)
            }
        })
    }

    /**
     * Start-up loads show no loading state and no error: the screen works from cached values
     * until an answer arrives.
     */
    private abstract inner class QuietSubscriber : BaseSubscriber<String>(view.context) {
        /**
         * Failures are dropped, so a failed start-up load leaves the view and UserInfoManager
         * unchanged; loadInformationPersonal is the one load that overrides this.
         */
        override fun onError(e: ResponseException?) {
        }

        override fun onCompleted() {
        }

        override fun onReStart() {
        }
    }
}
