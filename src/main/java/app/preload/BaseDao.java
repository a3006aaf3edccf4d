package app.preload;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

/** 基本的dao，做增删改 */
public interface BaseDao<T> {

    /** 增 */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertAll(T... ts);

    /** 删 */
    @Delete
    int delete(T... ts);

    /** 改 */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(T... ts);

}
