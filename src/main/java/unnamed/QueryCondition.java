package unnamed;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * greenDAO's query condition under the name the code uses: SpeakingActivity hands an empty array
 * of them to {@code QueryBuilder.where} as the further conditions.
 */
public interface QueryCondition extends WhereCondition {
}
