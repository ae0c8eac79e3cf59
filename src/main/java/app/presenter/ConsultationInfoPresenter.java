/*
 * Ties a presenter to the consultation details screen and adds no members of its own.
 */
package app.presenter;

import com.lanvilix.zhenlian.module.visitsonline.ConsultationInfoDetailsActivity;
import mvp.BasePresenter2;

public class ConsultationInfoPresenter extends BasePresenter2<ConsultationInfoDetailsActivity> {
}
