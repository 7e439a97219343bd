/*
 * Adds no members; all behavior comes from BaseParcelableModel, parameterized by this class.
 */
package com.alsatia.ielts.model.special;

import unnamed.BaseParcelableModel;

public class SaveResponseData extends BaseParcelableModel<SaveResponseData> {
}
