package components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pririlin.survey.R

@Composable
fun AppLogo(modifier: Modifier = Modifier) {
    Image(painterResource(R.drawable.app_logo), stringResource(R.string.app_name), modifier.size(28.dp))
}
